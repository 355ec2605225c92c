/*
 * Three-page help dialog: a dimmed full-screen group holding a board, three ScrollPanes stacked at
 * the same spot, and prev, next and close buttons. currentPage runs from 1 to pageCount, and only
 * the matching pane is shown. nextPage and previousPage step currentPage, toggle the buttons at
 * either end and pass the page being left to resetScroll. resetScroll hides that page, scrolls it
 * back to the top and shows the new current page.
 */
package app.promo;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.sevenstar.bubbleshootsaga2.Utilities;

public class PagedScroller extends Group
{
	public PagedScroller()
	{
		this.setName("help_dialog");
		this.setSize(Dimens.width, Dimens.height);
		addActor(new Image(Assets.dimRegion));
		
		Image board=new Image(Assets.helpBoard);
		Utilities.setScreenCenter(board);		
		addActor(board);
		
		prevButton=new ImageButton(Assets.prevButton);
		nextButton=new ImageButton(Assets.nextButton);
		
		prevButton.setAction(new Action()
		{
			@Override
			public boolean act(float delta)
			{
				previousPage();
				
				return true;
			}
		
		});
		
		//the board here is centered on the X axis as well
		prevButton.setPosition(board.getX()+90*Dimens.scale, board.getY()+30*Dimens.scale);
		nextButton.setPosition(prevButton.getRight()+60*Dimens.scale, prevButton.getY());
		
		nextButton.setAction(new Action()
		{
			@Override
			public boolean act(float delta)
			{
				nextPage();
				
				return true;
			}		
		});
		
		//at first only the next button must be
		//available to click
		prevButton.setVisible(false);
		
		addActor(prevButton);
		addActor(nextButton);
						
		ImageButton closeButton=new ImageButton(Assets.closeButton);
		
		closeButton.setScale(0.8f);
		closeButton.setPosition(board.getX()+430*Dimens.scale, board.getY()+460*Dimens.scale);
		// removeActor(this) targets the dialog itself, not the button, so the whole group leaves
		// its parent.
		closeButton.setAction(Actions.removeActor(this));	
				
		addActor(closeButton);
		buildPages(board.getX(), board.getY());
	}
	
	public Group buildPreview()
	{
		Group board=new Group();
		float w=0,h=0;
		
		for(int i=0;i<4;i++)
		{
			// Indices 4, 3, 2, 1 are stacked upward from y=0, so helpPages[1] ends on top; the
			// group takes the last image's width and the four images' total height.
			Image img=new Image(Assets.helpPages[4-i]);
			w=img.getWidth();
			
			img.setY(h);
			board.addActor(img);
			h+=img.getHeight();
		}
		
		board.setSize(w,h);		
		return board;
	}
	
	public void nextPage()
	{
		// From page 1, currentPage becomes 2, prev appears, and resetScroll(1) hides pane 0 and
		// shows pane 1.
		if(currentPage<pageCount)
		{	
			currentPage++;
			prevButton.setVisible(true);
			
			if(currentPage==pageCount)
			{
				//hide the nextButton
				//on the last page
				nextButton.setVisible(false);
			}
			
			resetScroll(currentPage-1);
		}
	}
	
	public void buildPages(float parentX,float parentY)
	{		
		for(int i=0;i<pages.length;i++)
		{
			Group page=new Group();
			
			Image base=new Image(Assets.helpPages[0]);			
			page.setSize(base.getWidth(), base.getHeight());
			
			switch(i)
			{
			case 0:
				//first page: a single image
				page.addActor(base);
				break;
			case 1:
				//second page: four stacked images
				page=buildPreview();
				break;
			case 2:
				//third page
				page.addActor(new Image(Assets.helpPages[5]));
				break;
			}
			
			pages[i]=new ScrollPane(page);	
			pages[i].setSize(pageWidth,pageHeight);
			pages[i].setPosition(parentX+31*Dimens.scale, parentY+108*Dimens.scale);
			
			addActor(pages[i]);
		}
		
		//only the first page is visible
		//at start
		pages[1].setVisible(false);
		pages[2].setVisible(false);
	}
	
	//hides the given page, resets its scroll
	//and shows the current page
	public void resetScroll(final int indx)
	{
		// indx is a 1-based page number. The first action hides the pane; the second runs after
		// it, resets that pane's scroll, and reads currentPage at that moment to show the
		// now-current pane.
		pages[indx-1].addAction(Actions.sequence(Actions.visible(false),
				new Action()
		{
			@Override
			public boolean act(float delta)
			{
				pages[indx-1].setScrollY(0f);
				pages[indx-1].updateVisualScroll();
				pages[currentPage-1].setVisible(true);
												
				return true;
			}		
		}));		
	}
	
	public void previousPage()
	{
		if(currentPage>1)
		{	
			currentPage--;
			nextButton.setVisible(true);
			
			if(currentPage==1)
			{
				//hide the prevButton on
				//the first page
				prevButton.setVisible(false);
			}
					
			resetScroll(currentPage+1);			
		}
		
	}

	final int pageCount=3;
	int currentPage=1;
	ScrollPane[] pages=new ScrollPane[pageCount];
	final float pageWidth=440*Dimens.scale;
	final float pageHeight=322*Dimens.scale;
	
	ImageButton nextButton,prevButton;
}
