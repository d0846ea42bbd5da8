/*
 * ViewPager whose paging can be turned off. When allowSlide is false, the pager neither intercepts
 * touches nor pages on them. New instances start with sliding allowed.
 */
package fun.privavo.android.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;
import kotlin.jvm.internal.Intrinsics;

/**
 * ViewPager whose slide paging can be switched off through allowSlide.
 */
public final class LoginViewPager extends ViewPager {
    private boolean allowSlide;

    public final boolean getAllowSlide() {
        return this.allowSlide;
    }

    public final void setAllowSlide(boolean allowSlide) {
        this.allowSlide = allowSlide;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent evt) {
        return super.dispatchTouchEvent(evt);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent evt) {
        // When sliding is off this returns false, so touches pass to the child views and the pager
        // never takes over a drag.
        return this.allowSlide ? super.onInterceptTouchEvent(evt) : this.allowSlide;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When sliding is off, touches that reach the pager itself are consumed without paging, so
        // they do not fall through to views behind it.
        return this.allowSlide ? super.onTouchEvent(event) : true;
    }

    public LoginViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sliding is allowed by default, so a pager behaves like a plain ViewPager until
        // setAllowSlide(false).
        this.allowSlide = true;
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(attrs, "attrs");
    }

    public LoginViewPager(Context context) {
        super(context);
        this.allowSlide = true;
        Intrinsics.checkParameterIsNotNull(context, "context");
    }
}
