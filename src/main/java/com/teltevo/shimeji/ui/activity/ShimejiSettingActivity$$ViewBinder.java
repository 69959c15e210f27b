/*
 * Binds four views of ShimejiSettingActivity by resource ID onto its fields and hands back an
 * Unbinder that clears them again. bind builds the unbinder first through the overridable
 * createUnbinder, then looks up each required view in source and casts it into the matching target
 * field. The unbinder holds the activity only until its single allowed unbind call.
 */
package com.teltevo.shimeji.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.teltevo.shimeji.R;

public class ShimejiSettingActivity$$ViewBinder<T extends ShimejiSettingActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        // The quoted field name only labels the error raised when the ID is absent from source or
        // the view has the wrong type.
        target.mToolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
        target.mGifLayout = finder.castView(finder.findRequiredView(source, R.id.gif_layout, "field 'mGifLayout'"), R.id.gif_layout, "field 'mGifLayout'");
        target.mSkbSize = finder.castView(finder.findRequiredView(source, R.id.skb_size, "field 'mSkbSize'"), R.id.skb_size, "field 'mSkbSize'");
        target.mHeader = finder.castView(finder.findRequiredView(source, R.id.header_bg, "field 'mHeader'"), R.id.header_bg, "field 'mHeader'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends ShimejiSettingActivity> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target means unbind already ran, so a second call fails loudly rather than
            // doing nothing.
            if(this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.unbind(this.target);
                // Dropping the reference releases the activity and marks this unbinder as used.
                this.target = null;
            }
        }

        protected void unbind(T target) {
            target.mToolbar = null;
            target.mGifLayout = null;
            target.mSkbSize = null;
            target.mHeader = null;
        }
    }
}
