/*
 * Contract for a camera view-finder overlay: callers read its framing rectangle and size, and set
 * laser, mask, border, corner, offset and square-shape styling.
 */
package link.elink.shoptag.zing;

import android.graphics.Rect;

public interface IViewFinder {

    Rect getFramingRect();

    void setupViewFinder();

    void setLaserEnabled(boolean isLaserEnabled);

    void setLaserColor(int laserColor);

    void setMaskColor(int maskColor);

    void setBorderColor(int borderColor);

    void setBorderStrokeWidth(int borderStrokeWidth);

    void setBorderLineLength(int borderLineLength);

    void setBorderCornerRounded(boolean isBorderCornerRounded);

    void setBorderCornerRadius(int borderCornerRadius);

    void setViewFinderOffset(int offset);

    void setSquareViewFinder(boolean isSquareViewFinder);

    void setBorderAlpha(float alpha);

    /**
     * These two match the signatures on android.view.View, so a View subclass implementing this
     * interface satisfies them directly.
     */
    int getWidth();
    
    int getHeight();

}
