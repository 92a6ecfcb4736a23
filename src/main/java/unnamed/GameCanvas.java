/*
 * Runs a game screen as a state machine held in the integer `state`, drawing a title panel, a
 * level selector, the playing field, a pause prompt, a full-screen banner, and game-over and win
 * screens. The constructor loads and scales images and schedules a `GameTimerTask` every
 * `timerPeriod` ms. `keyPressed` turns key codes -1 to -7 into sprite changes, board scrolling and
 * state changes, and `pointerPressed` maps taps onto the same codes. `movePlayer` keeps the
 * player's grid cell in step with scrolling. `loadLevel` must run before state 0 is painted,
 * because it creates `board` and `player`. Score entry goes through a `Form` whose commands arrive
 * in `commandAction`.
 */
package unnamed;

import com.sensiblemobiles.runonlne.RunOnLineMidlet;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;

public final class GameCanvas extends Canvas implements Bounds,CommandListener,smapps.BannerListener, MoveListener {

	/**
	 * Created once in the constructor; its task is scheduled at a fixed period of `timerPeriod`
	 * ms.
	 */
	private Timer timer;
	/**
	 * Static and replaced on each `loadLevel` call; it stays null until the first level is loaded,
	 * and state 0 painting and key handling depend on it.
	 */
	public static ScrollingTileMap  board;
	/**
	 * The grid is 24 by 24; it sizes `tileMap`, the level selector and the player-marker scan, and
	 * `movePlayer` keeps the player's cell between 1 and size-2.
	 */
	private int columns =24;
	private int rows = 24;
	public static GameCanvas instance;
	private com.sensiblemobiles.runonlne.GameHelper gameHelper;
	private Image levelImage,gameOverImage,unsubImage,backImage,mainMenuImage;
	private Image oppLifeDownImage,pausedImage,resumeImage,winImage,skipImage;
	private Image backgroundImage;
	private static int canvasWidth;
	private static int canvasHeight;
	public static smapps.BannerManager softKeyBar;
	// 7 title, 8 level select, 0 playing, 4 paused, 5 full screen banner, 3 game over, 6 level won
	private int state = 7;
	/**
	 * Set from the `loadLevel` argument and only shown as HUD text.
	 */
	private int petrol = 1;
	public static int score;
	private int hud = 3;
	public static int money = 0;
	private  	com.sensiblemobiles.runonlne.ScrollPanel animator;
	private  	com.sensiblemobiles.runonlne.LevelSelector levelView;
	private int enemyCount = 1;
	/**
	 * `enemyMove` paints each non-null entry and clears it once its y rises above a sixth of the
	 * canvas height.
	 */
	private FloatingLabel[] enemies = new FloatingLabel[enemyCount];
	/**
	 * Ten level resource paths, one for each level that `LevelSelector` is constructed with.
	 */
	private String  levelFiles[] = {"/res/level/level_1.txt",
			"/res/level/level_2.txt","/res/level/level_3.txt","/res/level/level_4.txt",
			"/res/level/level_5.txt","/res/level/level_6.txt","/res/level/level_7.txt",
			"/res/level/level_8.txt","/res/level/level_9.txt","/res/level/level_10.txt"};

	/**
	 * Set when a gauge runs out; `handleEvent` then routes the closed banner to game over (state
	 * 3) instead of back to play.
	 */
	private boolean showSubmitScore;
	/**
	 * False while paused; `handleEvent` and the state 4 branch read it, and painting state 0 sets
	 * it back to true.
	 */
	public boolean playing = false;
	/**
	 * Height of the banner's top bar; the HUD text and bars are drawn 10 and 25 px below it.
	 */
	private int hudY;
	private Font hudFont = Font.getFont(Font.FACE_MONOSPACE,Font.STYLE_PLAIN,Font.SIZE_SMALL);
	private int[][] tileMap;

	private Image addOnPauseImage;
	private Image playerImage,playerLeftImage,flyingImage,diveImage,leftImage,rightImage,upImage,downImage;
	/**
	 * Timer period in milliseconds.
	 */
	private int timerPeriod = 100;
	/**
	 * The tile value that marks the player's start cell in level data.
	 */
	private int playerMarker = 12;
	private WallBlastEffect  player;
	private LayerManager layers;


	
	/**
	 * Starts at half the canvas width and is drawn as a bar that many pixels wide. It loses 1 per
	 * painted frame while a key is held, and reaching 0 ends the game.
	 */
	private static int fuelGauge;

	public static int healthGauge;

	/**
	 * 0 means no key is held. `keyPressed` stores the direction code and `keyReleased` clears it.
	 */
	private int pressedKey;
	/**
	 * True after a key started the board scrolling; `paint` uses it to stop scrolling once the key
	 * is released.
	 */
	private boolean keyPending = false;
	private int keyFrames = 0;
	/**
	 * Counts paint calls in state 4; at 200 the screen moves on to the banner state.
	 */
	private int pauseTicks;
	private Form nameForm;	
	private Command okCommand,cancelCommand;
	private TextField nameField;
	/**
	 * Holds the score across `resetGame`, which zeroes `score` before the name form is answered.
	 */
	private int pendingScore;




	public GameCanvas(){
		try {

			setFullScreenMode(true);
			instance = this;
			canvasWidth = getWidth();
			canvasHeight = getHeight(); 
			// On a 240 px wide screen both bars start at 120 px.
			fuelGauge =  canvasWidth/2;
			healthGauge = canvasWidth/2;
			tileMap = new int[rows][columns];
			animator = new com.sensiblemobiles.runonlne.ScrollPanel();
			levelView = new com.sensiblemobiles.runonlne.LevelSelector(canvasWidth,canvasHeight,rows,columns,10);
			gameHelper = new com.sensiblemobiles.runonlne.GameHelper();
			levelImage = Image.createImage("/res/game/LEVEL.png");
			// Every UI image is scaled against the canvas size through `ImageUtil.scaleDimension`,
			// so the layout and pointer hit-tests follow the screen size.
			levelImage = ImageUtil.resizeImage(levelImage, ImageUtil.scaleDimension(canvasWidth, 70), ImageUtil.scaleDimension(canvasHeight, 20));

			gameOverImage = Image.createImage("/res/game/gameover.png");
			gameOverImage = ImageUtil.resizeImage(gameOverImage, ImageUtil.scaleDimension(canvasWidth, 60), ImageUtil.scaleDimension(canvasHeight, 17));

			int iconHeightPct=12;
			int iconWidthPct=33;
			unsubImage = Image.createImage("/res/game/unsub.png");
			unsubImage = ImageUtil.resizeImage(unsubImage, ImageUtil.scaleDimension(canvasWidth, iconWidthPct), ImageUtil.scaleDimension(canvasHeight, iconHeightPct));

			backImage = Image.createImage("/res/game/back.png");
			backImage = ImageUtil.resizeImage(backImage, ImageUtil.scaleDimension(canvasWidth, iconWidthPct), ImageUtil.scaleDimension(canvasHeight, iconHeightPct));

			mainMenuImage = Image.createImage("/res/game/Mainmenu.png");
			mainMenuImage = ImageUtil.resizeImage(mainMenuImage, ImageUtil.scaleDimension(canvasWidth, 25), ImageUtil.scaleDimension(canvasHeight, 10));

			oppLifeDownImage = Image.createImage("/res/game/OpplifeDown.png");
			oppLifeDownImage = ImageUtil.resizeImage(oppLifeDownImage, ImageUtil.scaleDimension(canvasWidth, 83), ImageUtil.scaleDimension(canvasHeight, 18));

			pausedImage = Image.createImage("/res/game/paused.png");
			pausedImage = ImageUtil.resizeImage(pausedImage, ImageUtil.scaleDimension(canvasWidth, iconWidthPct), ImageUtil.scaleDimension(canvasHeight, iconHeightPct));

			resumeImage = Image.createImage("/res/game/resume.png");
			resumeImage = ImageUtil.resizeImage(resumeImage, ImageUtil.scaleDimension(canvasWidth, iconWidthPct), ImageUtil.scaleDimension(canvasHeight, iconHeightPct));

			winImage = Image.createImage("/res/game/win.png");
			winImage = ImageUtil.resizeImage(winImage, ImageUtil.scaleDimension(canvasWidth, iconWidthPct), ImageUtil.scaleDimension(canvasHeight, iconHeightPct));

			skipImage = Image.createImage("/res/game/skip.png");
			skipImage = ImageUtil.resizeImage(skipImage, ImageUtil.scaleDimension(canvasWidth, iconWidthPct), ImageUtil.scaleDimension(canvasHeight, iconHeightPct));

			playerImage = Image.createImage("/res/game/player.png");
			playerLeftImage = Image.createImage("/res/game/2.png");
			flyingImage = Image.createImage("/res/game/Flying.png");
			diveImage= Image.createImage("/res/game/Down.png");
			 
			addOnPauseImage = Image.createImage("/res/game/addOnPause.png");
			new Sprite(addOnPauseImage);
			layers = new LayerManager();
			backgroundImage = Image.createImage("/res/game/bgs.png");
			backgroundImage = ImageUtil.resizeImage(backgroundImage,canvasWidth,canvasHeight);

			//  key pad
			leftImage = Image.createImage("/res/keypad/left.png");
			leftImage = ImageUtil.resizeImage(leftImage, ImageUtil.scaleDimension(canvasWidth, 14), ImageUtil.scaleDimension(canvasHeight, 10));
			rightImage = Image.createImage("/res/keypad/right.png");
			rightImage = ImageUtil.resizeImage(rightImage, ImageUtil.scaleDimension(canvasWidth, 14), ImageUtil.scaleDimension(canvasHeight, 10));
			upImage = Image.createImage("/res/keypad/up.png");
			upImage = ImageUtil.resizeImage(upImage, ImageUtil.scaleDimension(canvasWidth, 14), ImageUtil.scaleDimension(canvasHeight, 10));
			downImage = Image.createImage("/res/keypad/down.png");
			downImage = ImageUtil.resizeImage(downImage, ImageUtil.scaleDimension(canvasWidth, 14), ImageUtil.scaleDimension(canvasHeight, 10));

			// `timer` is always null in a fresh instance, so the task is scheduled exactly once,
			// starting at once.
			if(timer == null){
				timer = new Timer();
				timer.schedule(new GameTimerTask(GameCanvas.this), 0, timerPeriod);
			}

		} catch (Exception e) {
			// A failing load skips the rest of the try block, but the banner and panel setup below
			// still runs.
			e.printStackTrace();
		}			
		// The banner manager is built after the images. Its top and bottom bar heights set the
		// title panel's area: on a 320 px screen with bars of 30 and 40, the panel is 250 px high
		// and starts at y 36.
		softKeyBar = smapps.BannerManager.create(RunOnLineMidlet.midlet,canvasWidth,canvasHeight,instance,this,RunOnLineMidlet.isRFWP);
		hudY = softKeyBar.getTopHeight();
		int bottomHeight = softKeyBar.getBottomHeight();
		int panelHeight = canvasHeight - (hudY + bottomHeight);
		animator.setSize(ImageUtil.scaleDimension(canvasWidth, 96),  panelHeight);
		animator.setPosition(ImageUtil.scaleDimension(canvasWidth, 2),  hudY + 6);
		animator.setContent(com.sensiblemobiles.runonlne.GameTexts.TITLE_TEXT);		
	}



	public final void showTitle(){ 
		state = 7;
	}




	/**
	 * Builds a new board for `tileData` and scans it row by row for the first `playerMarker` cell.
	 * It then clears that cell, places the player at the matching pixel position, sizes the player
	 * sprites from the tile size, and enters play (state 0). If no cell holds the marker, `player`
	 * is not replaced. If an exception occurs, the state and petrol stay unchanged.
	 */
	public final void loadLevel(int[][] tileData,int petrol){
		try {
			board = new ScrollingTileMap  (getWidth(), getHeight(), columns, rows, 8, this, addOnPauseImage, 12);
			board.setLevel(tileData);
			int posX = 0;
			// Each column adds `tileW` and each row adds `tileH`. With 10 px tiles, a marker at
			// row 3, column 5 gives x 50 and y baseY+30.
			int posY = board.getBaseY();

			int tileH = board.getTileHeight();
			int tileW = board.getTileWidth();
			loop:
				for(int i=0;i<rows;i++){
					posX = 0;

					for(int j=0;j<columns;j++){
						if(tileData[i][j]==playerMarker){
							System.out.println(" row "+i+" col "+j+" value "+tileData[i][j]);
							System.out.println("player Initilize ");
							// The marker cell is set to 0, so the start marker is not drawn as a
							// tile.
							board.clearCell(j, i, 0);

							player = new WallBlastEffect(this,posX,posY,i,j, this, canvasWidth, canvasHeight);

							player.setInitialColumn(1);
							player.setInitialRow(1);


							// The sprite is twice the player's cell width and the flying image
							// four times. With one cell and 10 px tiles, that gives 20 and 40 px.
							int playerW  = ((player.getWidthInCells() * board.getTileWidth()) << 1) ;
							int playerH = (player.getHeightInCells() * board.getTileHeight()) ;
							playerImage = ImageUtil.resizeImage(playerImage, playerW, playerH);
							playerLeftImage = ImageUtil.resizeImage(playerLeftImage, playerW, playerH);
						diveImage = ImageUtil.resizeImage(diveImage, playerW, playerH);
						flyingImage = ImageUtil.resizeImage(flyingImage, (player.getWidthInCells() * board.getTileWidth()) << 2, playerH);
				
							System.out.println("matrix cellW "+board.getTileWidth() +"  CH "+board.getTileHeight() +" playerW "+playerW+" playerH "+playerH);
							player.setSprite(playerImage, 2, 0);
							player.setVisible(true);
							player.setLayer(board.getTiledLayer());
							layers.append(board.getTiledLayer());							
							player.setStep(board.getTileWidth()/board.getScrollDivisor());
							// This runs after the images are sized, because it overwrites the
							// player's cell size with the whole grid; sizing afterwards would use
							// 24 cells.
							player.setWidthInCells(columns);
							player.setHeightInCells(rows);
							player.setStep(board.getTileWidth()/board.getScrollDivisor());
							player.setScrollDivisor(board.getScrollDivisor());
							// Stops at the first marker; later markers are left in the level.
							break loop;
						}
						posX+=tileW;
					}

					posY += tileH;
				}

			state = 0;
			this.petrol = petrol;
		} catch (Exception e) {
			e.printStackTrace();
		}

	}



	/**
	 * Clears the screen to white, then draws only the branch for the current `state`. The
	 * gameplay, pause and banner branches can change the state while painting.
	 */
	protected final void paint(Graphics g) {
		g.setColor(0xffffff);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setFont(hudFont);
		if(state == 8){ 
			levelView.paint(g);						
			softKeyBar.setFullScreen(false);
			softKeyBar.paint(g,0,0);
		}else if (state == 7) {
			if(com.sensiblemobiles.runonlne.GameSettings.splashImage!=null){
				g.drawImage(com.sensiblemobiles.runonlne.GameSettings.splashImage, canvasWidth/2, canvasHeight/2, Graphics.HCENTER | Graphics.VCENTER);
			}

			animator.paint(g);
			g.setClip(0, 0, canvasWidth, canvasHeight);
			
			softKeyBar.setFullScreen(false);
			softKeyBar.paint(g, 0, 0);
			g.drawImage(skipImage, canvasWidth, canvasHeight, Graphics.RIGHT | Graphics.BOTTOM);
		}else if(state == 0) {
			
			// Painting play always marks the game as running, which ends the paused condition that
			// `keyPressed(-5)` and `handleEvent` check.
			playing = true;
			g.drawImage(backgroundImage, 0, 0, 0);
		
			board.paint(g);
			for (int i = 0; i < rows; i++) {
				for (int j = 0; j < columns; j++) {
					if (tileMap[i][j] == 2) {
						g.drawImage(null, j, i,0);
					}
				}
			}
			
			g.setColor(0);
			player.paintEffects(g);
			player.paint(g);
			// A held key is applied once per frame, so movement lasts until keyReleased() clears
			// `pressedKey`; each such frame burns one unit of fuel.
			if(pressedKey!=0){
				player.handleKey(pressedKey);
				fuelGauge--;
			}
			
			enemyMove(g);
			softKeyBar.setFullScreen(false);
			softKeyBar.paint(g, 0, 0);
			if(com.sensiblemobiles.runonlne.GameSettings.touchEnabled) {				
				// The touch keypad is drawn above the bottom banner bar. Down sits lowest, up sits
				// directly over it, and left and right hang beside up's lower half. The tap boxes
				// in `pointerPressed` and `pointerReleased` use the same geometry.
				g.drawImage(upImage, canvasWidth/2, canvasHeight - softKeyBar.getBottomHeight() - downImage.getHeight(), Graphics.BOTTOM | Graphics.HCENTER);
				g.drawImage(downImage, canvasWidth/2, canvasHeight - softKeyBar.getBottomHeight(),Graphics.BOTTOM | Graphics.HCENTER );
				g.drawImage(leftImage, canvasWidth/2 - upImage.getWidth()/2,canvasHeight - softKeyBar.getBottomHeight() - downImage.getHeight() - upImage.getHeight()/2, Graphics.TOP | Graphics.RIGHT);
				g.drawImage(rightImage, canvasWidth/2 + upImage.getWidth()/2, canvasHeight - softKeyBar.getBottomHeight() - downImage.getHeight() - upImage.getHeight()/2, Graphics.TOP | Graphics.LEFT);
			}
			g.setColor(0xffffff);
			if(com.sensiblemobiles.runonlne.GameSettings.touchEnabled){				
				g.drawImage(pausedImage, 0, canvasHeight, Graphics.LEFT | Graphics.BOTTOM);
			}else{
				g.drawString("Pause", 0, canvasHeight, Graphics.LEFT | Graphics.BOTTOM);
			}
			if(com.sensiblemobiles.runonlne.GameSettings.touchEnabled){
				g.drawImage(backImage, canvasWidth, canvasHeight, Graphics.RIGHT | Graphics.BOTTOM);
			}else{
				g.drawString("Back", canvasWidth, canvasHeight,  Graphics.RIGHT| Graphics.BOTTOM);
			}
			
			// When either gauge reaches zero, play hands over to the banner state with the
			// game-over flag set; the HUD is still drawn for this frame.
			if(fuelGauge<=0 || healthGauge<=0){
				state = 5;
				showSubmitScore = true;
			}
			g.setColor(0xffffff);

			g.drawString("Hud"+hud, 1, hudY + 10, Graphics.TOP | Graphics.LEFT);
			// Bar widths are the gauge values themselves, so a bar shrinks by one pixel for each
			// frame a key is held.
			g.fillRect(canvasWidth/4, hudY + 10, fuelGauge,10);
			g.drawString("Petrol"+petrol, 1, hudY + 25, Graphics.TOP | Graphics.LEFT);
			g.fillRect(canvasWidth/4, hudY + 25,healthGauge,10);
			g.drawString("$"+money, canvasWidth - 1, hudY + 10, Graphics.TOP | Graphics.RIGHT);
			g.drawString("score"+score, canvasWidth - 1, hudY + 25, Graphics.TOP | Graphics.RIGHT);
		} else if (state == 5) {

			// When the full-screen banner reports it is no longer showing, the same close event as
			// a user dismissal is raised, which returns to play or to game over.
			softKeyBar.setFullScreen(true);
			if(!softKeyBar.paintFullScreen(g)){
				handleEvent(smapps.BannerManager.EVENT_CLOSED);
			}
		} else if (state == 4) {
			// The pause prompt times out after 200 paint calls and moves to the banner state, just
			// as pressing -5 does.
			if (pauseTicks < 200) {				
				if(!playing){
					g.drawImage(resumeImage, canvasWidth / 2, canvasHeight / 2, Graphics.VCENTER | Graphics.HCENTER);	
				}
			}else{
				state = 5;
				pauseTicks = 0;
			}
			pauseTicks++;		
		}else if(state == 3){
			
			try {
				if (com.sensiblemobiles.runonlne.GameSettings.splashImage != null) {
					g.drawImage(com.sensiblemobiles.runonlne.GameSettings.splashImage, canvasWidth / 2, canvasHeight / 2,Graphics.HCENTER | Graphics.VCENTER);
				}
			softKeyBar.setFullScreen(false);
			softKeyBar.paint(g, 0, 0);
			g.drawImage(gameOverImage, canvasWidth/2, canvasHeight/2, Graphics.VCENTER|Graphics.HCENTER);
			
			if(com.sensiblemobiles.runonlne.GameSettings.touchEnabled){				
				g.drawImage(unsubImage, 0, canvasHeight, Graphics.LEFT | Graphics.BOTTOM);
			}else{
				g.setColor(0xffffff);
				g.setFont(hudFont);
				g.drawString("Submit Score", 0, canvasHeight, Graphics.LEFT | Graphics.BOTTOM);
			}
			if(com.sensiblemobiles.runonlne.GameSettings.touchEnabled){
				g.drawImage(mainMenuImage, canvasWidth, canvasHeight, Graphics.RIGHT | Graphics.BOTTOM);
			}else{
				g.drawString("Main Menu", canvasWidth, canvasHeight,  Graphics.RIGHT| Graphics.BOTTOM);
			}		
				}catch (Exception e) {
				// painting errors on the game over screen are ignored
			}
		}else if(state == 6){
			if (com.sensiblemobiles.runonlne.GameSettings.splashImage != null) {
				g.drawImage(com.sensiblemobiles.runonlne.GameSettings.splashImage, canvasWidth / 2, canvasHeight / 2,Graphics.HCENTER | Graphics.VCENTER);
			}
			softKeyBar.paint(g, 0, 0);
			
			softKeyBar.setFullScreen(false);
			g.drawImage(winImage, canvasWidth/2, canvasHeight/2, Graphics.BOTTOM|Graphics.HCENTER);

			if(com.sensiblemobiles.runonlne.GameSettings.touchEnabled){				
				g.drawImage(unsubImage, 0, canvasHeight, Graphics.LEFT | Graphics.BOTTOM);
			}else{
				g.setColor(0xffffff);
				g.setFont(hudFont);
				g.drawString("Submit Score", 0, canvasHeight, Graphics.LEFT | Graphics.BOTTOM);
			}

			if(com.sensiblemobiles.runonlne.GameSettings.touchEnabled){
				g.drawImage(mainMenuImage, canvasWidth, canvasHeight, Graphics.RIGHT | Graphics.BOTTOM);
			}else{
				g.drawString("Main Menu", canvasWidth, canvasHeight,  Graphics.RIGHT| Graphics.BOTTOM);
			}
		
		}

		// stops the board scrolling a few frames after the direction key was released
		if(keyPending){
			keyFrames++;
			// The check runs only on every third frame, and scrolling stops only when no key is
			// held; while a key stays down the counter keeps running.
			if(keyFrames % 3 == 0) {
				if(pressedKey==0){
					board.setScrolling(false);
					keyFrames = 0;
					keyPending = false;
				}
			}
		}
		
	}



	/**
	 * Restores both gauges to half the width and clears the score, money and game-over flag. It
	 * does not touch `state`, the board or the player.
	 */
	private void resetGame(){
		fuelGauge =  canvasWidth/2;
		healthGauge = canvasWidth/2;
		showSubmitScore = false;
		score = 0;
		money = 0;
		softKeyBar.setSelection(false, false);
	}



	protected final void keyReleased(int keyCode) {
		// Cleared in every state, so a key let go after game over or in pause is not held later.
		pressedKey=0;
		if(state ==0){
			player.stopMoving();
		}

	}



	/**
	 * Handles key codes -1 to -7 and ignores others. Afterwards, every key is passed to the level
	 * selector while in state 8, then to the banner, with a repaint.
	 */
	public final void keyPressed(int keyCode) {
		switch (keyCode) {
		// In play, -1 switches to the flying sprite and holds the key. The board scrolls
		// `DIR_DOWN` only while the player is within two tile heights of the board's base, and not
		// when the player's move state is 3. In the level selector, the banner selection is
		// highlighted only when the selected level is 0 or lower.
		case -1:{
			if(state != 8){
				softKeyBar.setSelection(true, false);
				if(state ==0){
					player.setSprite(flyingImage,4,1);
					pressedKey = keyCode;
					int height = (board.getTileHeight() << 1);
					if(player.getY()  - board.getBaseY() < height){						
						board.setDirection(ScrollingTileMap.DIR_DOWN);
						
						if(player.getMoveState() != 3){
							board.setScrolling(true);
							keyPending = true;
						}
					}
				}
			}else{
				if(levelView.getSelectedLevel()  <= 0){
					softKeyBar.setSelection(true, false);
				}else{
					softKeyBar.setSelection(false, false);
				}
			}
			// The title panel scrolls on -1 and -2 in every state, not only on the title screen.
			if(animator!=null ){
				animator.scrollUp();
			}
		}
		break;
		// In play, -2 shows the dive sprite and scrolls `DIR_UP` once the player's bottom edge
		// passes seven tile heights.
		case -2:{
			if(state == 0) {
				pressedKey=keyCode;				
				player.setSprite(diveImage,2,1);
				if(player.getY() + player.getHeight() > board.getTileHeight() * 7){					
					board.setDirection(ScrollingTileMap.DIR_UP);
					board.setScrolling(true);
					keyPending = true;
				}
			}
			if(state != 8){
				softKeyBar.setSelection(false,true);
			}else{
				if(levelView.getSelectedLevel()  > 8){
					softKeyBar.setSelection(false,true);
				}else{
					softKeyBar.setSelection(false,false);
				}
			}

			if(animator!=null ){
				animator.scrollDown();
			}
		}
		break;
		// In play, -3 scrolls `DIR_RIGHT` while the player's x is under two tile widths;
		// `movePlayer` treats that direction as a column decrease.
		case -3:{
			if(state == 0){
				player.setSprite(playerLeftImage,2,1);
				pressedKey = keyCode;
				if(player.getX() < board.getTileWidth() << 1){					
					board.setDirection(ScrollingTileMap.DIR_RIGHT);
					board.setScrolling(true);
					keyPending = true;
				}
			}
			
			softKeyBar.setSelection(false,false);

		}
		break;
		case -4:{
			softKeyBar.setSelection(false,false);
			if(state == 0) {
				player.setSprite(playerImage,2,1);
				pressedKey = keyCode;
				int width = board.getTileWidth() * 6;
				// Scrolls once the player's right edge passes six tile widths. movePlayer() treats
				// DIR_LEFT as a column increase.
				if(player.getX() + player.getWidth() > width){
					board.setDirection(ScrollingTileMap.DIR_LEFT);
					board.setScrolling(true);
					keyPending = true;
				}
			}
			
			break;
			
		}
		// Only acts while paused; it sends the game to the banner, whose close event then resumes
		// play.
		case -5:{
			if(state == 4){
				if(!playing){					
					state = 5;
					pauseTicks = 0;
					repaint();
				}
			}
		}
		break;
		// In play, -6 pauses. On the game-over or win screen, it opens the name form for score
		// submission.
		case -6:{
			if(state == 0){
				
				playing = false;
				

				state = 4;
				repaint();
			}else if(state == 3 || state == 6){

				// The score is copied before resetGame() zeroes it; reversing these two steps would
				// submit 0.
				pendingScore = score;
				System.out.println("come in Enter Name");
				nameForm = new Form("");
				nameField = new TextField("Enter Name", "", 12, 0);
				okCommand = new Command("Ok", Command.OK, 2);
				cancelCommand = new Command("Cancel", Command.CANCEL, 2);
				nameForm.append(nameField);
				nameForm.addCommand(okCommand);
				nameForm.addCommand(cancelCommand);
				nameForm.setCommandListener(this);
				RunOnLineMidlet.display.setCurrent( nameForm);
				// The game is reset and set to state 0 while the form is showing; the board and
				// player still hold the previous level.
				resetGame();
				state = 0;
			}
		}
		break;
		// From the title it opens the level selector. From any other state it resets the game and
		// hands over to the main canvas.
		case -7:{
			if(state == 7){
				state = 8;			
			}else{
				state = 8;
				resetGame();

			
				RunOnLineMidlet.midlet.callMainCanvas();
				
			}
			}
		break;
		default: {
		}
		break;
		}
		// This runs after the switch, so the -7 that opens the selector from the title is also
		// passed to the selector in the same call.
		if(state == 8 && levelView != null){
			levelView.handleKey(keyCode);
		}

		repaint();
		softKeyBar.handleKey(keyCode);
	}



	/**
	 * A tap on the bottom-right corner within the skip image's size sends -7 in every state before
	 * any other test. The main-menu test below therefore only catches taps inside the main-menu
	 * image but outside that corner.
	 */
	protected final void pointerPressed(int pointerX, int pointerY) {
		if(pointerX > (canvasWidth - skipImage.getWidth()) && pointerY > (canvasHeight - skipImage.getHeight()) ){
			keyPressed(-7);
			return;
		}
		
		// In play the bottom-left image is the pause button, so a tap there sends -6 and pauses;
		// on the game-over and win screens it starts score submission.
		if(state ==3 || state == 0 || state == 6){
			if(pointerX>0 && pointerX<unsubImage.getWidth() && pointerY > canvasHeight - unsubImage.getHeight() ){
				keyPressed(-6);
				return;
			}
			if(pointerX > canvasWidth - mainMenuImage.getWidth() && pointerX < canvasWidth && pointerY > canvasHeight - mainMenuImage.getHeight()){
				keyPressed(-7);
				return;
			}
		}
		// The resume button is hit-tested only in state 4, the one state where the -5 it sends
		// acts.
		if(state == 4){
			if(pointerX > canvasWidth/2 - resumeImage.getWidth()/2 && pointerX < canvasWidth/2 + resumeImage.getWidth()/2&&
					pointerY > canvasHeight/2 - resumeImage.getHeight()/2 && pointerY < canvasHeight/2 + resumeImage.getHeight()/2){
				keyPressed(-5);
			}
		}
		
		// The banner sees every tap, including taps already turned into key codes above.
		softKeyBar.handlePointer(pointerX,pointerY);
		if(state == 8){			
			levelView.handlePointer(pointerX,pointerY);
		}else if(state == 0){
			// Down is tested first, and its box has no upper bound on y, so any tap in the centre
			// column below the top of the down image counts as down.
			if(pointerX>canvasWidth/2 - downImage.getWidth()/2 && pointerX < canvasWidth/2 + downImage.getWidth()/2 && pointerY>canvasHeight-downImage.getHeight()-softKeyBar.getBottomHeight()){
				keyPressed(-2);
			}else if(pointerX>canvasWidth/2 - upImage.getWidth()/2 && pointerX < canvasWidth/2 + upImage.getWidth()/2 && pointerY>canvasHeight-downImage.getHeight()-softKeyBar.getBottomHeight()-upImage.getHeight() && pointerY<canvasHeight-softKeyBar.getBottomHeight()-downImage.getHeight()){
				keyPressed(-1);
			}else if(pointerX>canvasWidth/2 - upImage.getWidth()-leftImage.getWidth() && pointerX < canvasWidth/2 - upImage.getWidth()/2 && pointerY>canvasHeight-softKeyBar.getBottomHeight()-downImage.getHeight()-upImage.getHeight()/2 && pointerY<canvasHeight-softKeyBar.getBottomHeight()-downImage.getHeight()+upImage.getHeight()/2){
				keyPressed(-3);
			}else if(pointerX>canvasWidth/2 + upImage.getWidth()/2 && pointerX < canvasWidth/2 + upImage.getWidth()/2+rightImage.getWidth() && pointerY>canvasHeight-softKeyBar.getBottomHeight()-downImage.getHeight()-upImage.getHeight()/2 && pointerY<canvasHeight-softKeyBar.getBottomHeight()-downImage.getHeight()+upImage.getHeight()/2){
				keyPressed(-4);
			}
		}

		repaint();
	}



	/**
	 * Any release inside one of the keypad boxes clears the held key, because `keyReleased`
	 * ignores its code. A release outside every box leaves the key held, and fuel keeps draining.
	 */
	public final void pointerReleased(int pointerX, int pointerY) {
		 
		if(state == 0){
					if(pointerX>canvasWidth/2 - downImage.getWidth()/2 && pointerX < canvasWidth/2 + downImage.getWidth()/2&& pointerY>canvasHeight-downImage.getHeight()-softKeyBar.getBottomHeight()){
						keyReleased(-2);				
					}else if(pointerX>canvasWidth/2 - upImage.getWidth()/2 && pointerX < canvasWidth/2 + upImage.getWidth()/2&& pointerY>canvasHeight-downImage.getHeight()-softKeyBar.getBottomHeight()-upImage.getHeight() && pointerY<canvasHeight-softKeyBar.getBottomHeight()-downImage.getHeight()){
						keyReleased(-1);
					}else if(pointerX>canvasWidth/2 - upImage.getWidth()-leftImage.getWidth() && pointerX < canvasWidth/2 - upImage.getWidth()/2&& pointerY>canvasHeight-softKeyBar.getBottomHeight()-downImage.getHeight()-upImage.getHeight()/2 && pointerY<canvasHeight-softKeyBar.getBottomHeight()-downImage.getHeight()+upImage.getHeight()/2){
						keyReleased(-3);
					}else if(pointerX>canvasWidth/2 + upImage.getWidth()/2 && pointerX < canvasWidth/2 + upImage.getWidth()/2+rightImage.getWidth() && pointerY>canvasHeight-softKeyBar.getBottomHeight()-downImage.getHeight()-upImage.getHeight()/2 && pointerY<canvasHeight-softKeyBar.getBottomHeight()-downImage.getHeight()+upImage.getHeight()/2){
						keyReleased(-4);
					}
		}
	}



	/**
	 * Board callback. On `MOVE_EVENT` it shifts the player's cell against the scroll direction:
	 * `DIR_RIGHT` lowers the column, `DIR_LEFT` raises it, `DIR_DOWN` lowers the row and `DIR_UP`
	 * raises it. Each value is kept between 1 and size-2, so a column of 22 stays 22 on
	 * `DIR_LEFT`.
	 */
	public final void movePlayer(int moveDirection) {
		
		if(moveDirection == ScrollingTileMap.MOVE_EVENT){
			System.out.println(" updatePlayerCodinats "+board.getDirection());
			
			System.out.println("update player before Col "+player.getColumn());
			System.out.println("update player before Row "+player.getRow());
			
			if(board.getDirection()  == ScrollingTileMap.DIR_RIGHT){
					
					if(player. getColumn() > 1){
				player.setColumn(player.getColumn()-1);
					}
				}else if(board.getDirection() == ScrollingTileMap.DIR_LEFT){
					if(player.getColumn() < columns - 2){
					player.setColumn(player.getColumn()+1);
					}
					}else if(board.getDirection() == ScrollingTileMap.DIR_DOWN){
						if(player.getRow() > 1){
						player.setRow(player.getRow()-1);
						}
			}else if(board.getDirection() == ScrollingTileMap.DIR_UP){
				if(player.getRow() < rows - 2){
				player.setRow(player.getRow()+1);
				}
			}
			System.out.println("update player after Col "+player.getColumn());
			
			System.out.println("update player after Row "+player.getRow());
		}
	}



	/**
	 * Acts only when the banner closes in state 5. A paused game resumes first, then the game-over
	 * flag overrides that with state 3. So running out of fuel always ends on the game-over
	 * screen.
	 */
	public final void handleEvent(int eventId) {
		if(eventId == smapps.BannerManager.EVENT_CLOSED && state == 5){
			if(!playing){
				playing = true;
				state = 0;			
			}
			if(showSubmitScore){
				state = 3;
				
			}
		}
	}


	/**
	 * With a 320 px canvas, an enemy is cleared once its y is under 53.
	 */
	private void enemyMove(Graphics g) {
		for (int i = 0; i < enemyCount; i++) {
			if (enemies[i] != null) {
				enemies[i].paint(g);
				if (enemies[i].y < canvasHeight / 6)
					enemies[i] = null;
			}
		}
	}



	/**
	 * OK submits the saved score under the typed name, or under "No Name" if the field is empty.
	 * OK and Cancel both open the level selector and return to the main canvas. The form
	 * references are cleared after any command.
	 */
	public final void commandAction(Command c, Displayable d) {
	
		if(c == okCommand){
			String name = nameField.getString();
			if(name.length() == 0){
				name = "No Name";
			}
			com.sensiblemobiles.runonlne.ScoreSubmitter store = new com.sensiblemobiles.runonlne.ScoreSubmitter(RunOnLineMidlet.midlet.mainCanvas);
			store.submit(pendingScore,name,name);			
			state = 8;
			RunOnLineMidlet.midlet.callMainCanvas();
		}else if(c == cancelCommand){
			state = 8;
			RunOnLineMidlet.midlet.callMainCanvas();
		}
		
		nameField = null;
		nameForm = null;
		
	}

}
