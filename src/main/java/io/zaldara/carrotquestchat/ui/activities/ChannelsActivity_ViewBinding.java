/*
 * Extends the network-state activity binding with ChannelsActivity's four views. The constructor
 * lets the parent bind from the same root, then looks up the toolbar, title, all-channels row and
 * list container. unbind clears these four fields and then calls the parent's unbind.
 */
package io.zaldara.carrotquestchat.ui.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import io.zaldara.carrotquestchat.R;
import io.zaldara.carrotquestchat.ui.views.IconTextCheckerView;

public class ChannelsActivity_ViewBinding extends NetworkStateActivity_ViewBinding {
    private ChannelsActivity target;

    @UiThread
    public ChannelsActivity_ViewBinding(ChannelsActivity target) {
        // Uses the window's decor view as the root, so both view stubs must be inflated before
        // binding, and ChannelsActivity does inflate them first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChannelsActivity_ViewBinding(ChannelsActivity target, View source) {
        // The parent binds first, from the same root view.
        super(target, source);

        this.target = target;

        target.titleToolbar = Utils.findRequiredViewAsType(source, R.id.tv_title_toolbar, "field 'titleToolbar'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_base, "field 'toolbar'", Toolbar.class);
        target.itcWithoutChannel = Utils.findRequiredViewAsType(source, R.id.itc_base, "field 'itcWithoutChannel'", IconTextCheckerView.class);
        target.llChannelsContainer = Utils.findRequiredViewAsType(source, R.id.ll_list, "field 'llChannelsContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ChannelsActivity target = this.target;
        // A second unbind throws here, before the parent's unbind is reached.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.titleToolbar = null;
        target.toolbar = null;
        target.itcWithoutChannel = null;
        target.llChannelsContainer = null;
        // Called last, so this class's fields are already cleared even if the parent call throws.
        super.unbind();
    }
}
