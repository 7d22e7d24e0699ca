/*
 * ViewPager calls transformPage for each attached page with the page's position relative to the
 * centre, and the page is scaled and faded in proportion. The centred page stays full size and
 * opaque, and a page one width away sits at the minimum scale and alpha.
 */
package glorious.dpvideo.status;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Shrinks and fades the pages beside the centred one while the pager scrolls.
 */
public class CustPagerTransformer implements ViewPager.PageTransformer {

    /**
     * The scale and alpha that a page reaches at one full page width from the centre.
     */
    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;

    public CustPagerTransformer(Context context) {
    }

    @Override
    public void transformPage(View page, float position) {
        // Pages more than one width away are off screen and keep their last state.
        float offset = Math.min(Math.abs(position), 1f);
        // Scale and alpha both fall linearly with offset: at position -0.5, the offset of 0.5
        // gives a scale of 1 - 0.5 × 0.15 = 0.925 and an alpha of 1 - 0.5 × 0.5 = 0.75.
        float scale = 1f - offset * (1f - MIN_SCALE);
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1f - offset * (1f - MIN_ALPHA));
    }
}
