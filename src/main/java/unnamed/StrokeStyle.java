/*
 * Records the colour and width a finished DrawingView stroke keeps; both start at zero.
 */
package unnamed;

public class StrokeStyle {

	private int color;
	private int width;

	public int getColor() {
		return this.color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public int getWidth() {
		return this.width;
	}

	public void setWidth(int width) {
		this.width = width;
	}
}
