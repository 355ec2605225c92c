/*
 * Level-map screen: show() builds a KeyStage with a scrollable level list centred on levelId, a
 * top bar, shop and home buttons, and any bonus or continue dialog requested through the
 * constructors. Each render call refreshes the HP timer, advances the stage, draws it while this
 * screen is still current, and steps the displayed gold toward the saved total. The stage exists
 * only between show() and hide(); hide() saves data and then disposes it. BonusWheel calls
 * spawnIcons through the screen it is given, to animate coins across the map.
 */
package app.promo;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.sevenstar.bubbleshootsaga2.BubbleShootSaga;
import com.sevenstar.bubbleshootsaga2.Utilities;

public class StageScreen implements Screen
{
	public StageScreen(Game game)
	{
		// levelId -1 means no level context, so show() opens no dialogs.
		this(game,-1,false);
	}
	
	
	public StageScreen(Game game,int level,boolean showContinue)
	{
		this(game,level,showContinue,false);
	}
	
	public StageScreen(Game game,int level,boolean showContinue,boolean showBonus)
	{
		this.game=game;
		this.levelId=level;
		selfScreen=this;
		this.showContinue=showContinue;
		// Starting from the current total keeps the gold label from counting up on entry; later
		// gains count up in updateGoldLabel.
		this.displayedGold=Utilities.info.x_gold;
		this.showBonus=showBonus;
	}
	
	private void updateGoldLabel()
	{
		// Spending drops the label at once; gains count up one step per frame, by 101 while more
		// than 100 behind and then by 1. From 200 toward 500 the label shows 301, 402, then 403
		// onward up to 500.
		if(displayedGold>=Utilities.info.x_gold)
		{
			displayedGold=Utilities.info.x_gold;
		}
		else if(displayedGold<Utilities.info.x_gold-100)
		{
			//increment this label in larger values 
			displayedGold+=101;
		}
		else
		{
			displayedGold+=1;
		}
		
		DialogFactory.goldLabel.setValue(""+displayedGold);
					
		DialogFactory.goldLabel.setPosition(80*Dimens.scale,38*Dimens.scale);
		DialogFactory.hpLabel.setPosition(208*Dimens.scale-DialogFactory.hpLabel.getWidth()/2, 40*Dimens.scale);
	}
	
	private void buildButtons()
	{
		// The stage must already exist, so this runs from show().
		Group topBar=DialogFactory.createTopBar(stage.getRoot());
		topBar.setPosition(9*Dimens.scale, Dimens.height-topBar.getHeight());
		stage.addActor(topBar);
		
		fullHpIcon=new Image(Assets.fullHpIcon);
		fullHpIcon.setPosition(235*Dimens.scale, topBar.getY()+40*Dimens.scale);
		
		stage.addActor(fullHpIcon);		
		shopButton=new ImageButton(Assets.shopButton);
		
		shopButton.setPosition(350*Dimens.scale,730*Dimens.scale);
		shopButton.setAction(new Action()
		{
			@Override
			public boolean act(float delta)
			{				
				stage.addActor(DialogFactory.createShopDialog(stage.getRoot()));				
				return true;
			}		
		});
	
		stage.addActor(shopButton);
		homeButton=new ImageButton(Assets.homeButton);
		
		homeButton.setPosition(0,100*Dimens.scale);
		homeButton.setAction(new Action()
		{
			@Override
			public boolean act(float delta)
			{
				game.setScreen(new MainMenuScreen(game));
				return true;
			}			
		});
	
		stage.addActor(homeButton);
	}
	
	public void updateHpTimer()
	{
		// Advances by a fixed 0.1 per call rather than by frame time, so the timer refreshes about
		// every ten render calls.
		elapsed+=0.1f;
		
		if(elapsed>=1.0f)
		{
			elapsed=0;
			int remainingTime=Utilities.scheduleHpTime();
			
			// A result of -1 from scheduleHpTime shows the full-HP icon in place of the countdown.
			if(remainingTime==-1)
			{
				DialogFactory.hpTimerLabel.setVisible(false);
				fullHpIcon.setVisible(true);				
			}
			else
			{
				DialogFactory.hpTimerLabel.setVisible(true);
				fullHpIcon.setVisible(false);			
				DialogFactory.hpTimerLabel.setValue(Utilities.convertTime(remainingTime));
			}
		}
		
		DialogFactory.hpLabel.setValue(""+Utilities.info.x_HP);
	}
	
	public void setHomeVisible(boolean visible)
	{
		homeButton.setVisible(visible);
	}
	
	public void spawnIcons()
	{
		Image[] coins=new Image[5];
		for(int i=0;i<coins.length;i++)
		{
			coins[i]=new Image(Assets.coinRegion);
			coins[i].addAction(Actions.alpha(0.0f));					
			coins[i].setPosition(Dimens.width/2, Dimens.height/2);
			
			stage.addActor(coins[i]);			
			// Each coin waits i*0.3 s, so the five start 0.3 s apart. Each then fades in over 0.1
			// s while moving from the screen centre over 1 s, fades out, and removes itself.
			coins[i].addAction(Actions.sequence(Actions.delay(i*0.3f), 
					Actions.parallel(Actions.alpha(1.0f,0.1f), 
							Actions.moveTo(100*Dimens.scale, 750*Dimens.scale,1.0f,Interpolation.sineIn)), 
							Actions.alpha(0.0f,0.1f),
					Actions.removeActor()));					
		}
	}
	
	
	@Override
	public void dispose()
	{
		stage.dispose();
	}

	@Override
	public void hide()
	{
		Utilities.saveDataToFile();
		// Data is saved before the stage is freed; show() builds a new stage if the screen
		// returns.
		dispose();
	}

	@Override
	public void pause()
	{
		Utilities.saveDataToFile();
		Utilities.stopMusic(Assets.mapMusic);			
	}

	@Override
	public void render(float delta)
	{
		Utilities.MEM_LOG();
		
		updateHpTimer();
		stage.act();
		// The home button's click switches screens, and hide() has then disposed this stage.
		if (game.getScreen() == this)
		{
			stage.draw();
		}
		updateGoldLabel();
	}

	@Override
	public void resize(int width, int height)
	{
	}

	@Override
	public void resume()
	{
		Utilities.playBgMusic(Assets.mapMusic);		
	}

	@Override
	public void show()
	{
		BubbleShootSaga.myRequestHandler.onStart();
		stage=new KeyStage(Dimens.width,Dimens.height,false);
		
		contentGroup=new Group();
		stage.addActor(contentGroup);
		
		LevelList myList=new LevelList(selfScreen,levelId);
		//set the scrolling position to the 
		//current levelId
		float scrollY=myList.focusY-Dimens.height/2;
		
		// Scrolling to scrollY puts the level at focusY mid-screen.
		ScrollPane myScroller=new ScrollPane(myList);
		myScroller.setOverscroll(false, false);
		myScroller.setScrollbarsOnTop(true);
		myScroller.setSize(Dimens.width, Dimens.height);
		
		// validate lays out the pane so its scroll limits are computed before setScrollY.
		// updateVisualScroll then jumps there without the smooth scroll animation.
		myScroller.validate();		
		myScroller.setScrollY(scrollY);
		myScroller.updateVisualScroll();
		
		contentGroup.addActor(myScroller);
		buildButtons();
		
		//show the requested dialogs for the given level
		if(levelId!=-1)
		{
			if(showBonus)
				contentGroup.addActor(DialogFactory.createBonusDialog(levelId,selfScreen));
			
			if(showContinue)
			{
				contentGroup.addActor(DialogFactory.createContinueDialog(selfScreen));
			}
		}
			
		stage.setKeyListener(new KeyStage.KeyDownListener()
		{			
			@Override
			public void keyDownAction(int keycode)
			{
				if(keycode==Keys.BACK)
				{
					// Back closes an open strength dialog first; with none open, it returns to the
					// main menu unless a level window is open.
					if (stage.getRoot().findActor("strength_dialog") != null)
					{
						stage.getRoot().findActor("strength_dialog").remove();
					}
					else if(stage.getRoot().findActor("level_window")==null)
					{
						game.setScreen(new MainMenuScreen(game));
					}
				}
			}
		});
		
		Gdx.input.setInputProcessor(stage);
		Utilities.stopMusic(Assets.menuMusic);
		Utilities.playBgMusic(Assets.mapMusic);
		
	}	
	
	Group contentGroup;	
	//bottom button
	ImageButton shopButton,homeButton;
	StageScreen selfScreen;
	Game game;
	
	//integer to hold the leveId
	int levelId=-1;
	
	//which dialogs to show for the level
	boolean showContinue,showBonus;		
	float elapsed=0;//timer for the HP countdown refresh
	Image fullHpIcon;
	
	KeyStage stage;
	int displayedGold;
}
