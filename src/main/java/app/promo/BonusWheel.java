/*
 * Full-screen bonus wheel paid for with gold: the spin button checks and deducts the cost, spin()
 * picks a weighted reward slot and turns the pointer onto it, and the end of that rotation calls
 * showReward, which credits the reward to Utilities.info and later removes the wheel. The spinning
 * flag is held for the whole rotation and blocks spinning, changing the multiplier and closing.
 * The multiplier, cycled by its own button, scales the shown amounts and the cost together and
 * scales every reward except HP. The background texture is loaded here and disposed whenever the
 * wheel removes itself.
 */
package app.promo;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.sevenstar.bubbleshootsaga2.Utilities;

public class BonusWheel extends Group
{
	public BonusWheel()
	{	
		Image stand=new Image(Assets.wheelStand);		
		this.setSize(Dimens.width, Dimens.height);
	
		// The frames animate only during a spin: spin() unpauses them and the pointer's final
		// action pauses them again.
		wheel=new AnimatedImage(0.1f, Assets.wheelFrames);
		wheel.setPaused(true);
		
		background=Utilities.getBgTexture("gamebg2.png");
		addActor(new Image(background));
		
		addActor(new Image(Assets.dimRegion));	
	    addActor(stand);
		addActor(wheel);
		
		// At scale 1 the stand is lowered by a fixed 50, otherwise by 10 scaled units;
		// createLabels applies the same two offsets so the labels stay aligned with it.
		if(Dimens.scale==1.0f)
			stand.setY(-50.0f);
		else
			stand.setY(-10*Dimens.scale);
		
		wheel.setPosition(8*Dimens.scale, stand.getY()+210*Dimens.scale);
		wheel.setPaused(true);
		
		//create the eight number labels that
		//indicate the counts of the rewards 
		createLabels();
				
		pointer=new Image(Assets.wheelPointer);						
		pointer.setOrigin(63*Dimens.scale,64*Dimens.scale);
		ImageButton spinButton=new ImageButton(Assets.spinButton);
		addActor(pointer);
		addActor(spinButton);
		
		Utilities.setParentCenterX(pointer, stand.getY()+380*Dimens.scale);
		
		if(Dimens.scale==1.0f)
			Utilities.setParentCenterX(spinButton, 70);
		else
			Utilities.setParentCenterX(spinButton, 120*Dimens.scale);
				
		spinButton.addListener(new ClickListener()
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{				
				if(spinning==false)
				{
					// Cost is taken before spinning, and the pointer is reset to 0 so the angle
					// from spinAngle is an absolute target. Without enough gold a no-gold dialog
					// is added on top of the wheel.
					if(Utilities.info.x_gold>=cost)
					{
						Utilities.info.x_gold-=cost;
						pointer.setRotation(0f);
						spin();			
					}
					else
					{
						addActor(DialogFactory.createNoGoldDialog());	
					}
				}
			}
		});
		
		//the spin multiplier button
		final ImageButton multiplierButton=new ImageButton(Assets.multiplierButton);
		multiplierButton.setPosition(spinButton.getRight()+20*Dimens.scale, spinButton.getY()+10*Dimens.scale);
		multiplierButton.setAction(new Action()
		{
			@Override
			public boolean act(float delta)
			{
				if(spinning==false)
				{
					// Cycles 1, 2, 3, 1; ignored mid-spin, so the multiplier that set the cost
					// paid is the one showReward uses.
					multiplier=(multiplier%3)+1;
					updateLabels();
				}
				
				return true;
			}
			
		});
		
		addActor(multiplierButton);
		
		//resolve cost of the multiplierButton
		cost=initialCost;		
		costLabel=new NumberLabel(Assets.digitsRegion,4,8,0.7f);
		costLabel.setValue(""+cost);
				
		costLabel.setPosition(multiplierButton.getX()+55*Dimens.scale, multiplierButton.getY()+62*Dimens.scale);
		addActor(costLabel);
		
		Image multiplierIcon=new Image(Assets.multiplierIcon);		
		multiplierIcon.setPosition(multiplierButton.getX()+20*Dimens.scale, multiplierButton.getY()+50*Dimens.scale);		
		addActor(multiplierIcon);	
				
		//close the wheel
		ImageButton closeButton=new ImageButton(Assets.closeButton);
		closeButton.setPosition(390*Dimens.scale, 650*Dimens.scale);		
		closeButton.setAction(new Action()
		{
			@Override
			public boolean act(float delta)
			{
				if(spinning==false)
				{
					// Closing is refused mid-spin; otherwise the wheel leaves its parent and frees
					// its background texture.
					remove();
					background.dispose();
				}
				
				return true;
			}
			
		});
		
		addActor(closeButton);
	}
	
	//this constructor variant is used for 
	//insuring that the stage houseing the wheel
	//gets refreshed with the reward(gold) collected
	public BonusWheel(StageScreen screen)
	{
		// The full build runs first; with the no-argument constructor parentScreen stays null and
		// gold rewards skip the coin animation.
		this();
		
		this.parentScreen=screen;
	}
	
	public int pickRewardIndex()
	{
		int indx=0;		
		// MathUtils.random(0,100) is inclusive, giving 101 values. The first threshold not below
		// the roll wins: 30 passes 20 and 28 and stops at 46, index 2. A roll of 100 matches the
		// last threshold, so every roll gets a slot; the slot shares are 21, 8, 18, 12, 2, 7, 18
		// and 15 out of 101.
		int rand=MathUtils.random(0,100);
		//pick the reward Index based on a weight scheme
		for(int i=0;i<weightThresholds.length;i++)
		{
			if(rand<=weightThresholds[i])
			{
				indx=i;
				break;
			}
		}		
	
		return indx;
	}
	
	public int spinAngle(int indx)
	{
		// Ten full clockwise turns (3600 degrees), plus 45 degrees per slot across eight slots,
		// plus 10 to 35 degrees to land inside the slot; indx 3 with offset 20 gives
		// -(20+135+3600) = -3755.
		return -(MathUtils.random(10,35)+(indx*45)+3600);
	}
	
	public void createLabels()
	{
		// Entry i of countLabels, rewardAmounts, labelPositions and rewardIcons all describe the
		// same slot, so these arrays must keep the same order and a length of 8.
		countLabels=new NumberLabel[8];
		for(int i=0;i<countLabels.length;i++)
		{
			countLabels[i]=new NumberLabel(Assets.digitsRegion,4,8,0.7f);			
			countLabels[i].setValue("+"+rewardAmounts[i]);
			
			if(Dimens.scale==1.0f)
				countLabels[i].setPosition(labelPositions[i][0]*Dimens.scale, labelPositions[i][1]*Dimens.scale-50*Dimens.scale);
			else
				countLabels[i].setPosition(labelPositions[i][0]*Dimens.scale, labelPositions[i][1]*Dimens.scale-10*Dimens.scale); 
			
			addActor(countLabels[i]);
		}
		
		//array that holds the reward items
		rewardIcons=new Image[8];
		rewardIcons[0]=new Image(Assets.goldIcons[0]);
		rewardIcons[1]=new Image(Assets.addBubbleIcon);
		rewardIcons[2]=new Image(Assets.hpIcon);
		rewardIcons[3]=new Image(Assets.goldIcons[1]);
		rewardIcons[4]=new Image(Assets.goldIcons[3]);
		rewardIcons[5]=new Image(Assets.goldIcons[2]);
		rewardIcons[6]=new Image(Assets.waveIcon);
		rewardIcons[7]=new Image(Assets.bubbleRegions.get("60"));			
	}
	
	public void showReward(final int indx)
	{
		Utilities.playSound(Assets.rewardSound);
							
		final Group group=new Group();
		addActor(new Image(Assets.dimRegion));
		Image board=new Image(Assets.rewardBoard);
		
		group.setSize(board.getWidth(), board.getHeight());
		group.setOrigin(183*Dimens.scale, 166*Dimens.scale);
		board.setOrigin(183*Dimens.scale, 166*Dimens.scale);
		
		// The board grows from 0 by 1.5 over half a second, ending at scale 1.5, and only then may
		// a tap close the panel. If no tap comes, the 4-second rotation that follows ends by
		// removing the wheel.
		board.setScale(0);
		Utilities.setScreenCenter(group);
		group.addActor(board);
		
		Image icon=rewardIcons[indx];
		group.addActor(icon);
		icon.setPosition(board.getX()+170*Dimens.scale-icon.getWidth()/2,  board.getY()+170*Dimens.scale-icon.getHeight()/2);

		board.addAction(Actions.sequence(Actions.scaleBy(1.5f,1.5f,0.5f), new Action()
		{
			@Override
			public boolean act(float delta)
			{
				rewardCollected=true;
				return true;
			}
		}, Actions.rotateBy(-360,4),Actions.run(new Runnable()
		{
			@Override
			public void run()
			{
				remove();
				background.dispose();
			}	
		})));
		
		group.addListener(new ClickListener()
		{
			@Override
			public void clicked (InputEvent event, float x, float y)
			{
				//remove the reward panel only when
				//the reward is collected
				if(!rewardCollected)
				{
					return;
				}
				
				// A tap after collection shrinks the panel to 0 over 0.5 s, then removes the whole
				// wheel.
				group.clearActions();
				group.addAction(Actions.sequence(
							Actions.scaleTo(0,0,0.5f,Interpolation.sine),								
							Actions.run(new Runnable()
							{
								@Override
								public void run()
								{
									remove();
									background.dispose();
								}									
							})));	
			}
		
		});
		
		//explicate the amount won depending on 
		//indx given and the multiplier
		NumberLabel amountLabel=new NumberLabel(Assets.digitsRegion,4,8,0.8f);
		amountLabel.setValue("+"+(rewardAmounts[indx]*multiplier));
		amountLabel.setPosition(icon.getRight(), icon.getY()+15*Dimens.scale);
		group.addActor(amountLabel);
	
		// Rewards are credited as soon as the panel is built, before any animation runs. Slots 0,
		// 3, 4 and 5 add gold and start the parent screen's coin animation; slot 2 adds exactly
		// one HP whatever the multiplier.
		switch(indx)
		{
		case 0:
			//reward is 50xgold
			Utilities.info.x_gold+=rewardAmounts[indx]*multiplier;
			if(parentScreen!=null)
			{
				parentScreen.spawnIcons();
			}
			break;
		case 1:
			//reward is +1xaddbubble
			Utilities.info.x_addbubble+=rewardAmounts[indx]*multiplier;
			break;
		case 2:
			//reward is +1HP
			if(Utilities.info.x_HP+1>=Utilities.MAX_HP)
			{
				Utilities.info.x_HP_second=System.currentTimeMillis()/1000;
				Utilities.info.x_HP=Utilities.MAX_HP;									
			}
			else
			{
				Utilities.info.x_HP+=1;
			}
		
			break;
		case 3:
			Utilities.info.x_gold+=rewardAmounts[indx]*multiplier;		
			if(parentScreen!=null)
				parentScreen.spawnIcons();
			break;
		case 4:
			//reward is gold
			Utilities.info.x_gold+=rewardAmounts[indx]*multiplier;			
			if(parentScreen!=null)			
				parentScreen.spawnIcons();									
			break;
		case 5:
			Utilities.info.x_gold+=rewardAmounts[indx]*multiplier;		
			if(parentScreen!=null)
				parentScreen.spawnIcons();			
			break;
		case 6:
			//reward is +1waveNum
			Utilities.info.x_waveNum+=rewardAmounts[indx]*multiplier;
			break;
		case 7:
			//reward is deepseabomb
			Utilities.info.x_deepSeaBombNum+=rewardAmounts[indx]*multiplier;
			break;			
		}
		
		addActor(group);
	}
	
	public void updateLabels()
	{
		for(int i=0;i<countLabels.length;i++)
		{
			countLabels[i].setValue("+"+(rewardAmounts[i]*multiplier));
		}
		
		// Cost follows the multiplier: 50, 100 or 150.
		cost=initialCost*multiplier;
		costLabel.setValue(""+cost);
	}

	public void spin()
	{
		final int indx=pickRewardIndex();		
		final int angle=spinAngle(indx);
		// Set before the rotation starts and cleared only by the final action below, so the
		// buttons' checks hold for the full five seconds.
		spinning=true;
		//starts the wheel animation
		wheel.setPaused(false);
		
		pointer.addAction(Actions.sequence(Actions.rotateBy(angle,5,Interpolation.sine),new Action()
		{
			@Override			
			public boolean act(float delta)
			{
				spinning=false;
				//pauses the wheel animation as well
				wheel.setPaused(true);
				showReward(indx);
				
				return true;
			}		
		}));			
	}

	AnimatedImage wheel;
	Texture background;
	Image pointer;
	
	int weightThresholds[]=new int[]{20, 28, 46, 58, 60, 67, 85, 100};
	int rewardAmounts[]=new int[]{50, 1, 1, 100, 500, 200, 1, 1};
	int labelPositions[][]=new int[][]{{310,555},{400,480},{400,400},{310,300},{200,300},{130,400},{130,480},{200,555}};
	
	NumberLabel countLabels[];
	Image rewardIcons[];
	
	int multiplier=1;
	
	final int spinCount=3;
	final int spinCost=100;
	boolean spinning=false;
	
	int cost;
	final int initialCost=50;
	StageScreen parentScreen;
	
	NumberLabel costLabel;
	boolean rewardCollected=false;
}
