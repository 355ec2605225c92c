/*
 * Image-based push button: it shows one atlas region, swaps to a second region while a touch is
 * held over it, and on release inside its bounds plays the click sound and runs the stored action
 * on the icon. The touch, drag and release handlers all read the shared disabled flag and the
 * drawables built in the constructor.
 */
package app.promo;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.sevenstar.bubbleshootsaga2.Utilities;

public class ActionButton extends Group
{
	public ActionButton(TextureAtlas.AtlasRegion base,TextureAtlas.AtlasRegion pressed)
	{
		pressedDrawable=new TextureRegionDrawable(pressed);
		baseDrawable=new TextureRegionDrawable(base);
		
		buildView(base);
	}
	
	/**
	 * Only the first two regions are used, as base and pressed; fewer than two throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public ActionButton(TextureAtlas.AtlasRegion... areas)
	{
		this(areas[0],areas[1]);
	}

	
	private void buildView(TextureRegion region)
	{
		normalDrawable=new TextureRegionDrawable(region);
		icon=new Image(region);
		
		// The group takes the image's size and the icon sits at the group's origin, so the
		// listener's local touch coordinates can be passed straight to icon.hit.
		setSize(icon.getWidth(),icon.getHeight());
		addActor(icon);			
		
		//we must add clickListener and Drawables
		addListener(new ClickListener()
		{
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button)
			{			
				super.touchDown(event, x, y, pointer, button);
				
				//changes the drawable of the icon image
				if(!disabled)
				{
					icon.setDrawable(pressedDrawable);
				}
				
				// Returning true claims the touch, so drag and release events for it reach this
				// listener.
				return true;
			}
					
			@Override
			public void touchDragged(InputEvent event, float x, float y,
					int pointer)
			{
				super.touchDragged(event, x, y, pointer);
				
				if(!disabled)
				{
					// The look follows the finger: pressed while inside the icon, normal once it
					// slides off.
					if(icon.hit(x,y,true)!=null)
					{
						icon.setDrawable(pressedDrawable);
					}
					else
					{
						icon.setDrawable(normalDrawable);
					}
				}
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button)
			{
				super.touchUp(event, x, y, pointer, button);
				
				if(!disabled)
				{
					if(icon.hit(x, y, true)!=null)
					{	
						Utilities.playSound(Assets.clickSound);
						if(clickAction!=null)
						{
							// The same action runs on each click: it is restarted, and kept out of
							// its pool so that finishing does not free it.
							clickAction.restart();
							clickAction.setPool(null);
							icon.addAction(clickAction);
						}
					}
					
					// Every release restores the normal look, whether or not it landed inside.
					icon.setDrawable(normalDrawable);
				}
			}			
		});			
	}
	
	public void setClickAction(Action action)
	{
		this.clickAction=action;
	}

	TextureRegionDrawable normalDrawable;
	TextureRegionDrawable pressedDrawable;
	TextureRegionDrawable baseDrawable;
	
	Action clickAction;
	Image icon;
	
	boolean disabled=false;
}
