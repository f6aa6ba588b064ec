/*
 * Finds FilterChannelActivity's five views by id and stores them in its fields, after the base
 * binding has handled the inherited ones. unbind clears those fields and then the base ones.
 */
package io.zaldara.carrotquestchat.ui.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.cardview.widget.CardView;

import butterknife.internal.Utils;

import io.zaldara.carrotquestchat.R;
import io.zaldara.carrotquestchat.ui.views.IconTextCheckerView;

public class FilterChannelActivity_ViewBinding extends BaseBottomSheetActivity_ViewBinding {
	private FilterChannelActivity target;

	public FilterChannelActivity_ViewBinding(FilterChannelActivity target) {
		// Without an explicit root, views are looked up from the window's decor view.
		this(target, target.getWindow().getDecorView());
	}

	public FilterChannelActivity_ViewBinding(FilterChannelActivity target, View source) {
		super(target, source);

		this.target = target;

		// Throws if an id is missing or has another type; the quoted field name appears in that
		// error.
		target.itcWithoutChannel = Utils.findRequiredViewAsType(source, R.id.itc_base, "field 'itcWithoutChannel'", IconTextCheckerView.class);
		target.llChannelsContainer = Utils.findRequiredViewAsType(source, R.id.ll_list, "field 'llChannelsContainer'", LinearLayout.class);
		target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll_with_two_card, "field 'scroll'", ScrollView.class);
		target.baseCard = Utils.findRequiredViewAsType(source, R.id.base_card, "field 'baseCard'", CardView.class);
		target.cardWithList = Utils.findRequiredViewAsType(source, R.id.card_with_list, "field 'cardWithList'", CardView.class);
	}

	@Override
	public void unbind() {
		FilterChannelActivity target = this.target;
		// A second unbind throws instead of clearing nothing silently.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.itcWithoutChannel = null;
		target.llChannelsContainer = null;
		target.scroll = null;
		target.baseCard = null;
		target.cardWithList = null;

		super.unbind();
	}
}
