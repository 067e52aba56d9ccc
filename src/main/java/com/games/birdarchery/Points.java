/*
 * Draws a rising score label: setPoints fixes its position, entries and visibility and builds a
 * gradient text paint, then each paint call draws the entries and, unless the level has failed,
 * lifts them until the label hides itself.
 */
package com.games.birdarchery;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

public class Points
{
	protected int xCord, yCord, y, index[];
	private boolean visible;
	Paint wslp = new Paint();

	public void setPoints(int x, int y, int index[], boolean visible)
	{
		xCord = x;
		yCord = y;
		this.index = index;
		this.visible = visible;

		wslp.setAntiAlias(true);
		wslp.setSubpixelText(true);
		wslp.setTypeface(MainActivity.font);
		// Text height is a fifteenth of the screen, e.g. 72 px on a 1080 px screen.
		wslp.setTextSize(Playview.screenH / 15);

		int[] color =
		{ Playview.ctx.getResources().getColor(R.color.yellow),
				Playview.ctx.getResources().getColor(R.color.FillColor1) };
		float[] position =
		{ 0, 1 };
		Shader.TileMode tile_mode = Shader.TileMode.MIRROR;
		LinearGradient lin_grad = new LinearGradient(0, 0, 0, 50, color,
				position, tile_mode);
		wslp.setShader(lin_grad);
	}

	public boolean isVisible()
	{
		return visible;
	}

	public void paint(Canvas g)
	{
		try
		{
			if (Playview.isPlayingMode)
			{
				for (int i = 0; i < index.length; i++)
				{
					g.drawText(
							" " + index[i],
							xCord + i
									* wslp.measureText(" " + index[i]),
							yCord - y, wslp);
				}

	if(!Playview.levelfaild){
			// float the points upwards until they reach a fifth of the screen height
			y += (int) (Playview.screenH * 0.01);
			if (y > (int) (Playview.screenH * 0.2))
			{
				y = 0;
				visible = false;
			}
	}
			}
		} catch (Exception e)
		{

		}
	}

}
