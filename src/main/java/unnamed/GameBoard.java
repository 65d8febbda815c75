/*
 * Draws and drives a board game on a 9-by-10 grid of points stored in a 256-cell Board. layout
 * sizes the grid to the screen, paint draws the pieces, markers and move animation, paintFrame
 * draws the grid lines, and handleInput moves the cursor and picks cells. A local move goes from
 * handleInput to selectTile to Board.apply, and paint then slides it over savedCells, a copy of
 * the cells taken before the move. A move from elsewhere enters through moveTo. state, moving,
 * pendingMove and pendingAction are shared by these paths, and the static mirrored flag flips each
 * cell index between board and screen.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameBoard {

	private Board board;
	private int cursorX;
	private int cursorY;
	/**
	 * Board index of the picked own piece; 0 counts as no selection.
	 */
	private int selectedIndex;
	/**
	 * Last move as a Board.encodeMove value, 0 when there is none; paint marks both of its ends.
	 */
	private int pendingMove;
	/**
	 * 0 at start, 1 after moveTo, 2 while savedCells is shown and picking is blocked, 3 once
	 * isFinished ends the game.
	 */
	public volatile int state;
	//bika wysok kwadratuw planszy
	private int cellSize;
//wysoi szer ekranu
	private int screenWidth;
	private int screenHeight;
	//poz szachl
	private int boardX;
	private int boardY;

	private TileSprite tileSprite;
	private Image selectedImage;
	private Image cursorImage;
	private short animFrame;
	/**
	 * Copy of board.cells from before the last local move or from the last snapshot; paint draws
	 * it during a slide and in state 2.
	 */
	private byte[] savedCells;
	//animacja obiektu na planszy
	private int animX;
	private int animY;
	private boolean moving;
	/**
	 * -999 means no action; 2 is a plain move, 4 a capture and 6 check, and these make paint take
	 * a snapshot once the slide ends.
	 */
	private int pendingAction;
	//mirror to odwoch plansze o
	public static boolean mirrored = false;
	/**
	 * Set by moveTo and never cleared here; while it is false, paint holds a picked move frozen on
	 * its start cell.
	 */
	public static boolean animating;
	public static boolean gameOver;

	/**
	 * Pixels added to the y position of every piece and marker.
	 */
	private int yOffset = 7;

	private int panelWidth;
	private int panelHeight;
	private int panelX;
	private int panelY;
	private int cornerLength;
	private int frameTrim = 0;
	/**
	 * From and to indices of the last applied local move as bytes, so indices above 127 become
	 * negative; null after a failed pick.
	 */
	public byte[] path = null;
//konstruktor plansoi
	public GameBoard() {
			pendingAction = -999;
			moving = false;
			animating = false;
			mirrored = false;
			gameOver = false;
			animY = -1;
			animX = -1;
			cursorX = 0;
			// Cursor starts at column 0 of row 9.
			cursorY = 9;
			savedCells = new byte[256];
			animFrame = 0;
			this.board = new Board();
			this.state = 0;
			this.board.setCells(Board.layouts[0]);

			ImageLoader.select(Texts.imagePack);cursorImage = ImageLoader.load("p");
			ImageLoader.flush();
		layout();
	}

	public final void layout() {
		ImageLoader.select(Texts.imagePack);
		screenWidth = main.GameCanvas.width;
		screenHeight = main.GameCanvas.height - main.GameCanvas.reservedHeight - 30;

		// One cell per column and per row; a 240 by 250 area gives min(26, 25) = 25.
		cellSize = Math.min(screenWidth / 9, screenHeight / 10);
		System.out.println("aaaaaaaaaaaaaaaaaa: " + cellSize);
		String tileIndex ;
		int spriteSize;
		// Three size classes: at least 26*Scale.factor is clamped to that value and gets longer
		// corner marks; below 20 is forced to 13 with 12-pixel sprites; anything in between keeps
		// its size with 22-pixel sprites.
		if (cellSize >= 26 * Scale.factor) {
			tileIndex = "1";
			cellSize = 26 * Scale.factor;
			spriteSize = 22;
			cornerLength = 6;
			frameTrim = 2;
		} else {
			cornerLength = 4;
			if (cellSize < 20) {
				tileIndex = "3";
				cellSize = 13;
				spriteSize = 12;
			} else {
				tileIndex = "1";
				spriteSize = 22;
			}
			frameTrim = 0;
		}

		// At scale 2 the sprite is 20 pixels from set 1, whatever the class, and is then doubled
		// when created.
		if (Scale.factor == 2) {
			spriteSize = 20;
			tileIndex = "1";
		}

		// The frame spans the 8 by 9 cell gaps between the outer points, plus 8 pixels of border.
		panelWidth = (cellSize << 3) + 8;
		panelHeight = cellSize * 9 + 8;
		tileSprite = TileSprite.create("p" + tileIndex, spriteSize * Scale.factor, spriteSize * Scale.factor);
		selectedImage = ImageLoader.load("s" + tileIndex);
		ImageLoader.flush();

		int boardWidth = cellSize * 9;
		int boardHeight = cellSize * 10;
		// Centres the grid, so width 240 with cell 25 gives boardX = (240 - 225) / 2 = 7.
		boardX = (screenWidth - boardWidth) / 2;
		boardY = (screenHeight - boardHeight) / 2 + 10;
		// Grid lines drawn at panelX + 3 then pass through the centres of the points.
		panelX = boardX + cellSize / 2 - 3;
		panelY = boardY + cellSize / 2 + 3;
	}

	/**
	 * Snapshots only in state 0, and only when turn 0 meets mirrored set or another turn meets
	 * mirrored clear; the snapshot moves state to 2 or 3.
	 */
	public final void advanceIfIdle() {
		if (state == 0 && (board.turn == 0 ? mirrored : !mirrored)) {
			snapshotBoard();
		}
	}

	public final void paint(Graphics g) {
		if (moving) {
			// Without animation, the pre-move board is drawn with the moving piece held on its
			// start cell, and nothing else is painted.
			if (!animating) {
				int from = Board.fromOf(pendingMove);

				int displayFrom = mirrored ? Board.mirror(from) : from;
				int toX = boardX + (Board.columnOf(displayFrom) - 3) * cellSize + (cellSize / 2);
				int toY = boardY + (Board.rowOf(displayFrom) - 3) * cellSize + (cellSize / 2);

				// Board.isValid keeps only grid points. Codes 9 to 15 map to sprites 0 to 6, codes
				// above 16 shift by 10 to sprites 7 and up, and codes 1 to 8 and 16 draw nothing.
				for (int i = 0; i < 256; ++i) {
					if (Board.isValid(i) && i != from) {
						int pieceType = savedCells[i];
						if (pieceType > 0) {
							if (pieceType > 8 && pieceType < 16) {
								drawPiece(pieceType - 9, i, g);
							}
							if (pieceType > 16) {
								drawPiece(pieceType - 10, i, g);
							}
						}
					}
				}

				int pieceType = savedCells[from];
				if (pieceType > 0) {
					if (pieceType > 8 && pieceType < 16) {
						pieceType -= 9;
					}
					if (pieceType > 16) {
						pieceType -= 10;
					}
				}

				tileSprite.draw(pieceType, toX + 1, toY + 1 + yOffset, 0, Graphics.HCENTER | Graphics.VCENTER, g);
				return;
			}

			boolean shouldRepaint = false;
			int from = Board.fromOf(pendingMove);
			int to = Board.toOf(pendingMove);

			int displayFrom = mirrored ? Board.mirror(from) : from;
			int fromX = boardX + (Board.columnOf(displayFrom) - 3) * cellSize;
			int fromY = boardY + (Board.rowOf(displayFrom) - 3) * cellSize;

			int displayTo = mirrored ? Board.mirror(to) : to;
			int toX = boardX + (Board.columnOf(displayTo) - 3) * cellSize;
			int toY = boardY + (Board.rowOf(displayTo) - 3) * cellSize;

			// The first frame places the piece at the top-left of its start cell.
			if (animX == -1) {
				animX = fromX;
				animY = fromY;
			}

			// Read from the live board at the target, where the piece already stands; subtracting
			// 9 or 17 gives a kind from 0 to 6 for either side.
			int pieceType = board.cells[to];
			if (pieceType > 8 && pieceType < 16) {
				pieceType -= 9;
			}
			if (pieceType > 16) {
				pieceType -= 17;
			}

			// Each frame moves a quarter cell per axis: with a 25-pixel cell the step is 6, so one
			// cell takes 6, 12, 18, 24 and then a clamp to 25.
			int step = (cellSize / 4);
			// These kinds advance both axes at the same rate, so diagonal moves stay diagonal.
			switch (pieceType) {
				case 0:
				case 1:
				case 2:
				case 4:
				case 5:
				case 6:
					if (fromX < toX) {
						if (animX + step < toX) {
							animX += step;
						} else {
							animX = toX;
						}
					} else if (fromX > toX) {
						if (animX - step > toX) {
							animX -= step;
						} else {
							animX = toX;
						}
					}
					if (fromY < toY) {
						if (animY + step < toY) {
							animY += step;
						} else {
							animY = toY;
						}
					} else if (fromY > toY) {
						if (animY - step > toY) {
							animY -= step;
						} else {
							animY = toY;
						}
					}
					break;
				// Kind 3 moves twice as fast along its longer axis, so a one-by-two-cell move
				// covers both axes in about the same number of frames.
				case 3:
					if (Math.abs(toX - fromX) < Math.abs(toY - fromY)) {
						if (fromX < toX) {
							if (animX + step < toX) {
								animX += step;
							} else {
								animX = toX;
							}
						} else if (fromX > toX) {
							if (animX - step > toX) {
								animX -= step;
							} else {
								animX = toX;
							}
						}
						if (fromY < toY) {
							if (animY + step < toY) {
								animY += step * 2;
							} else {
								animY = toY;
							}
						} else if (fromY > toY) {
							if (animY - step > toY) {
								animY -= step * 2;
							} else {
								animY = toY;
							}
						}
					} else {
						if (fromX < toX) {
							if (animX + step < toX) {
								animX += step * 2;
							} else {
								animX = toX;
							}
						} else if (fromX > toX) {
							if (animX - step > toX) {
								animX -= step * 2;
							} else {
								animX = toX;
							}
						}
						if (fromY < toY) {
							if (animY + step < toY) {
								animY += step;
							} else {
								animY = toY;
							}
						} else if (fromY > toY) {
							if (animY - step > toY) {
								animY -= step;
							} else {
								animY = toY;
							}
						}
					}
					break;
			}

			// The rest of the pre-move board is drawn under the sliding piece.
			for (int i = 0; i < 256; ++i) {
				if (Board.isValid(i) && i != from) {
					int pieceCode = savedCells[i];
					if (pieceCode > 0) {
						if (pieceCode > 8 && pieceCode < 16) {
							drawPiece(pieceCode - 9, i, g);
						}
						if (pieceCode > 16) {
							drawPiece(pieceCode - 10, i, g);
						}
					}
				}
			}

			int pieceAtFrom = savedCells[from];
			if (pieceAtFrom > 0) {
				if (pieceAtFrom > 8 && pieceAtFrom < 16) {
					pieceAtFrom -= 9;
				}
				if (pieceAtFrom > 16) {
					pieceAtFrom -= 10;
				}
			}
			tileSprite.draw(pieceAtFrom, animX + 1, animY + 1 + yOffset, 0, g);

			g.drawImage(selectedImage, animX + 1, animY + 1 + yOffset, 0);

			// Arrival ends the slide. A 2, 4 or 6 action is kept, so the next paint, with moving
			// cleared, takes the snapshot.
			if (animX == toX && animY == toY) {
				if (pendingAction != 2 && pendingAction != 4 && pendingAction != 6) {
					pendingAction = -999;
				}
				animX = -1;
				animY = -1;
				moving = false;
				shouldRepaint = true;
			}

			// Until arrival the frame ends here, and the live board is not drawn.
			if (!shouldRepaint) {
				return;
			}
		} else if (pendingAction == 2 || pendingAction == 4 || pendingAction == 6) {
			snapshotBoard();
			pendingAction = -999;
		}

		advanceIfIdle();

		for (int i = 0; i < 256; ++i) {
			if (Board.isValid(i)) {
				int cellValue;
				// In state 2 the snapshot is drawn instead of the live cells.
				if (state != 2) {
					cellValue = board.cells[i];
				} else {
					cellValue = savedCells[i];
				}

				if (cellValue > 0) {
					if (cellValue > 8 && cellValue < 16) {
						drawPiece(cellValue - 9, i, g);
					}
					if (cellValue > 16) {
						drawPiece(cellValue - 10, i, g);
					}
				}
			}
		}

		int from = 0;
		int to = 0;
		// The last move gets a filled square on its start and a red frame on its target; without
		// one, a picked piece gets the red frame.
		if (pendingMove > 0) {
			from = Board.fromOf(pendingMove);
			to = Board.toOf(pendingMove);
			drawMarker(g, (short) 3, from);
			drawMarker(g, (short) 2, to);
		} else if (selectedIndex > 0) {
			drawMarker(g, (short) 2, selectedIndex);
		}

		// Cursor points are offset by 3 like every board index and turned into a board index;
		// drawMarker applies mirror again for the screen.
		int coordIndex = Board.indexOf(cursorX + 3, cursorY + 3);
		if (mirrored) {
			coordIndex = Board.mirror(coordIndex);
		}

		// On a marked cell the cursor stays still and painting ends.
		if (coordIndex == from || coordIndex == to || coordIndex == selectedIndex) {
			drawMarker(g, (short) 0, coordIndex);
			return;
		}

		// Elsewhere the cursor bobs over cells with bit 8 set when not mirrored. When mirrored, it
		// bobs over cells without that bit, empty ones included.
		if (mirrored) {
			if ((board.cells[coordIndex] & 8) != 0) {
				drawMarker(g, (short) 0, coordIndex);
			} else {
				drawMarker(g, (short) 1, coordIndex);
			}
		} else if ((board.cells[coordIndex] & 8) == 0) {
			drawMarker(g, (short) 0, coordIndex);
		} else {
			drawMarker(g, (short) 1, coordIndex);
		}
	}

	public final void paintFrame(Graphics g) {
		// Drops any translation, so the frame uses canvas coordinates.
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		// The first pass draws in the light colour one pixel down and right, then the second pass
		// draws in the dark colour in place.
		for (int outline = 1; outline >= 0; --outline) {
			int shift = 0;
			if (outline == 0) {
				g.setColor(0x652A04);
				shift = 1;
			} else {
				g.setColor(0xCC760F);
			}

			g.drawRect(panelX + outline, panelY + outline, panelWidth - frameTrim, panelHeight - frameTrim);
			g.drawRect(panelX + 1 + outline, panelY + 1 + outline, panelWidth - 1 - frameTrim - shift, panelHeight - 1 - frameTrim - shift);
			// Only the two edge columns cross the gap between rows 4 and 5.
			g.fillRect(panelX + 3 + outline, panelY + 3 + 4 * cellSize, 1, cellSize);
			g.fillRect(panelX + 3 + outline + 8 * cellSize, panelY + 3 + 4 * cellSize, 1, cellSize);

			// Each half has 9 vertical lines four cells tall and 5 horizontal lines; half 1 starts
			// five cells lower.
			for (int half = 0; half < 2; ++half) {
				for (int col = 0; col < 9; ++col) {
					g.fillRect(panelX + 3 + outline + col * cellSize, panelY + 3 + outline + half * 5 * cellSize, 1, cellSize << 2);
				}
				for (int row = 0; row < 5; ++row) {
					g.fillRect(panelX + 3 + outline, panelY + 3 + outline + row * cellSize + half * 5 * cellSize, panelWidth - 5 - frameTrim, 1);
				}
			}

			// The clip trims the corner marks of the edge columns to the inside of the frame.
			g.setClip(panelX + 3, panelY, panelWidth - 6, panelHeight);
			// Marks columns 0, 2, 4, 6 and 8 of row 6 in the first pass and of row 3 in the
			// second.
			for (int col = 0; col < 5; ++col) {
				drawCorners(g, panelX + 3 + (col << 1) * cellSize, panelY + 3 + (cellSize * 3) + outline * 3 * cellSize);
			}
			g.setClip(0, 0, main.GameCanvas.width, main.GameCanvas.height);

			// drawCorners leaves the dark colour set, so these marks are dark in both passes: a
			// dot at column 4 and an X over columns 3 to 5, on rows 7 to 9 first and then rows 0
			// to 2.
			g.fillRect(panelX + 2 + 4 * cellSize, panelY + 2 + cellSize + outline * 7 * cellSize, 3, 3);
			g.drawLine(panelX + 3 + 3 * cellSize, panelY + 3 + outline * 7 * cellSize, panelX + 3 + 5 * cellSize, panelY + 3 + 2 * cellSize + outline * 7 * cellSize);
			g.drawLine(panelX + 3 + 3 * cellSize, panelY + 3 + 2 * cellSize + outline * 7 * cellSize, panelX + 3 + 5 * cellSize, panelY + 3 + outline * 7 * cellSize);

			// Marks at columns 1 and 7, on row 7 first and then row 2.
			drawCorners(g, panelX + 3 + cellSize, panelY + 3 + (cellSize << 1) + outline * 5 * cellSize);
			drawCorners(g, panelX + 3 + cellSize + 6 * cellSize, panelY + 3 + (cellSize << 1) + outline * 5 * cellSize);
		}
	}

	/**
	 * Draws four L-shaped brackets around (x, y) in light then dark. With cornerLength 4, the
	 * horizontal arms run from x-5 to x-2 and from x+2 to x+5, at y-2 and y+2.
	 */
	private void drawCorners(Graphics g, int x, int y) {
		for (int outline = 1; outline >= 0; --outline) {
			if (outline == 0) {
				g.setColor(0x652A04);
			} else {
				g.setColor(0xCC760F);
			}

			for (int col = 0; col < 2; ++col) {
				for (int row = 0; row < 2; ++row) {
					g.fillRect(x - 1 - cornerLength + col * (cornerLength + 3) + outline, y - 2 + (row << 2) + outline, cornerLength, 1);
					g.fillRect(x - 2 + (col << 2) + outline, y - 1 - cornerLength + row * (cornerLength + 3) + outline, 1, cornerLength);
				}
			}
		}
	}

	private void selectTile() {
		int index = Board.indexOf(cursorX + 3, cursorY + 3);
		if (mirrored) {
			index = Board.mirror(index);
		}

		boolean moveDone = false;
		// Picking a piece of the side to move just replaces the selection.
		if ((board.cells[index] & Board.maskOf(board.turn)) != 0) {
			pendingMove = 0;
			selectedIndex = index;
			return;
		}

		// Recorded before the legality check and cleared below if no move happens.
		path = new byte[2];
		path[0] = (byte) selectedIndex;
		path[1] = (byte) index;

		if (selectedIndex > 0) {
			int move = Board.encodeMove(selectedIndex, index);
			if (board.isLegal(move)) {
				// The target's old code is read before apply changes it; a positive value means a
				// piece stood there.
				int pieceType = board.cells[Board.toOf(move)];
				// paint draws this pre-move copy during the slide.
				System.arraycopy(board.cells, 0, savedCells, 0, 256);
				if (board.apply(move)) {
					if (pieceType > 0) {
						board.endTurn();
					}

					moving = true;
					// Check wins over capture: 6, else 4 if the target held a piece, else 2.
					pendingAction = (board.isCheck() ? 6 : (pieceType > 0 ? 4 : 2));
					if (pendingAction == 6) {
						Dispatcher.show(Texts.msgCheck, Graphics.HCENTER | Graphics.BASELINE, -1);
					}

					selectedIndex = 0;
					pendingMove = move;
					moveDone = true;
				} else {
					moveDone = false;
				}
			}
		}

		// Reached on an illegal move, a failed apply, or a pick with no selection.
		if (!moveDone) {
			Dispatcher.show(Texts.msgNoMove, Graphics.HCENTER | Graphics.BASELINE, -1);
			path = null;
		}
	}

	/**
	 * 0 is the still cursor, 1 the bobbing cursor, 2 a red double square frame, and 3 a dark
	 * centred square half a cell wide.
	 */
	private void drawMarker(Graphics g, short type, int index) {
		int displayIndex = mirrored ? Board.mirror(index) : index;
		int x = boardX + (Board.columnOf(displayIndex) - 3) * cellSize;
		int y = boardY + (Board.rowOf(displayIndex) - 3) * cellSize;
		switch (type) {
			case 0:
				g.drawImage(cursorImage, x + (cellSize / 2) - 3, y + (cellSize / 2) + yOffset, Graphics.TOP | Graphics.LEFT);
				break;
			case 1:
				// Advances on every call: frames 0 to 2 draw high, and 3 to 5 draw 3 pixels lower.
				animFrame = (short) ((animFrame + 1) % 6);
				if (animFrame < 3) {
					g.drawImage(cursorImage, x + (cellSize / 2) - 3, y + (cellSize / 2) + yOffset, Graphics.TOP | Graphics.LEFT);
				} else {
					g.drawImage(cursorImage, x + (cellSize / 2) - 3, y + (cellSize / 2) + 3 + yOffset, Graphics.TOP | Graphics.LEFT);
				}
				break;
			case 2:
				g.setColor(0xE20000);
				g.drawRect(x, y + yOffset, cellSize, cellSize);
				g.drawRect(x + 1, y + 1 + yOffset, cellSize - 2, cellSize - 2);
				break;
			case 3:
				g.setColor(0x652A04);
				g.fillRect(x + cellSize / 4, y + cellSize / 4 + yOffset, cellSize / 2, cellSize / 2);
				break;
		}
	}

	private void drawPiece(int pieceType, int index, Graphics g) {
		int displayIndex = mirrored ? Board.mirror(index) : index;
		int x = boardX + (Board.columnOf(displayIndex) - 3) * cellSize + (cellSize / 2);
		int y = boardY + (Board.rowOf(displayIndex) - 3) * cellSize + (cellSize / 2);

		if (cellSize == 18) {
			tileSprite.draw(pieceType, x, y + yOffset, 0, Graphics.HCENTER | Graphics.VCENTER, g);
		} else {
			tileSprite.draw(pieceType, x + 1, y + 1 + yOffset, 0, Graphics.HCENTER | Graphics.VCENTER, g);
		}
	}

	/**
	 * Sets state 3 and returns true on a win, on a positive findMove(3) result, or at exactly 100
	 * moves. gameOver is set on a win or when that move scores below -9800.
	 */
	public final boolean isFinished() {
		if (board.isWon()) {
			gameOver = true;
			state = 3;
			return true;
		}

		int bestMove = board.findMove(3);
		if (bestMove > 0) {
			int score = board.scoreOf(bestMove);
			if (score < -9800) {
				gameOver = true;
			}

			state = 3;
			return true;
		}

		if (board.moveCount == 100) {
			state = 3;
			return true;
		}

		return false;
	}

	/**
	 * An ended game keeps state 3 and skips the copy.
	 */
	private void snapshotBoard() {
		if (isFinished()) {
			return;
		}
		state = 2;
		System.arraycopy(board.cells, 0, savedCells, 0, 256);
	}

	/**
	 * Indices that arrive as signed bytes get 256 added, so -56 becomes 200.
	 */
	public final void moveTo(int fromIndex, int toIndex) {
		int from = fromIndex;
		if (from < 0) {
			from += 256;
		}
		int to = toIndex;
		if (to < 0) {
			to += 256;
		}
		int move = Board.encodeMove(from, to);

		// Read before apply; a positive target code calls endTurn.
		int pieceType = board.cells[Board.toOf(move)];

		board.apply(move);
		if (pieceType > 0) {
			board.endTurn();
		}

		if (board.isCheck()) {
			Dispatcher.show(Texts.msgCheck, Graphics.HCENTER | Graphics.BASELINE, -1);
		}

		// State 1 with moving and animating makes paint slide the piece over savedCells as last
		// copied.
		pendingMove = move;
		state = 1;
		moving = true;
		animating = true;
	}

	public final void handleInput() {
		// Input is ignored until the slide ends.
		if (moving) {
			return;
		}

		int dx = 0;
		int dy = 0;

		// Key 5 acts on the cursor before this call's arrow moves; state 2 blocks it.
		if (state != 2 && main.GameCanvas.keys[5]) {
			selectTile();
		}

		// Keys 2, 8, 4 and 6 move up, down, left and right; down wins over up and right over left
		// when both are held.
		if (main.GameCanvas.keys[2]) {
			dy = -1;
		}
		if (main.GameCanvas.keys[8]) {
			dy = 1;
		}
		if (main.GameCanvas.keys[4]) {
			dx = -1;
		}
		if (main.GameCanvas.keys[6]) {
			dx = 1;
		}

		// Wraps around at the edges: (0 - 1 + 9) % 9 = 8.
		cursorX = (cursorX + dx + 9) % 9;
		cursorY = (cursorY + dy + 10) % 10;

		if (main.GameCanvas.pointerDown) {
			int padX = 4;
			int padY = 4;
			// Wider screens get 8 pixels of tap slack instead of 4.
			if (main.GameCanvas.width > 200) {
				padX = 8;
				padY = 8;
			}

			if (main.GameCanvas.inRegion(boardX - (cellSize / 2), boardY + padY + yOffset - (cellSize / 2), panelWidth + padX + cellSize, panelHeight + 10 + (cellSize))) {
				// Division truncates toward zero, so a tap just left of boardX, such as -5 / 25,
				// still gives column 0.
				int colTap = (main.GameCanvas.pointerX - boardX) / cellSize;
				int rowTap = (main.GameCanvas.pointerY - boardY - yOffset) / cellSize;
				// A tap in the strip past the last row or column takes the edge point.
				cursorX = Math.min(colTap, 8);
				cursorY = Math.min(rowTap, 9);
				// Unless in state 2, a tap picks at once and then refreshes the panel.
				if (state != 2) {
					selectTile();
					Dispatcher.view.panel.refresh();
				}
			}
		}
	}
}
