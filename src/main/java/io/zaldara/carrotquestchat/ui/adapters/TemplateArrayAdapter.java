/*
 * Lists saved reply templates in a RecyclerView and passes the tapped template to the bottom-sheet
 * presenter's onSelect. Each row shows a title and a body, preferring the headline variants, whose
 * <mark> span is highlighted, over the plain header and body. setNewList clears and refills the
 * list object given to the constructor, so the caller's list changes too, and then redraws every
 * row.
 */
package io.zaldara.carrotquestchat.ui.adapters;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.zaldara.carrotquestchat.R;
import io.zaldara.carrotquestchat.db.Template;
import io.zaldara.carrotquestchat.mvp.presenters.TemplateBottomSheetPresenter;

import java.util.List;

public class TemplateArrayAdapter extends RecyclerView.Adapter<TemplateArrayAdapter.TemplateViewHolder> {

    private final Context context;
    private final List<Template> objects;
    private TemplateBottomSheetPresenter templateBottomSheetPresenter;

    public TemplateArrayAdapter(Context context, List<Template> objects, TemplateBottomSheetPresenter templateBottomSheetPresenter) {
        this.context = context;
        this.objects = objects;
        this.templateBottomSheetPresenter = templateBottomSheetPresenter;
    }

    @Override
    public TemplateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_saved_reply, parent, false);
        return new TemplateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TemplateViewHolder templateViewHolder, int i) {
        templateViewHolder.bind(objects.get(i));
    }

    @Override
    public long getItemId(int position) {
        return objects.get(position).getId();
    }

    @Override
    public int getItemCount() {
        return objects.size();
    }

    /**
     * An inner, non-static class, so each row reaches the adapter's context and presenter.
     */
    class TemplateViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private Template template;
        private LinearLayout container;
        private TextView tvTitle;
        private TextView tvBody;

        TemplateViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            init();
        }

        public void bind(Template template) {
            this.template = template;
            // A null or empty headline falls back to the plain header; the Spannable overload
            // hides the title only on null, which prepareFormatString never returns.
            if (template.getHeaderHeadline() != null && !template.getHeaderHeadline().isEmpty()) {
                setTitle(prepareFormatString(template.getHeaderHeadline()));
            } else {
                setTitle(template.getHeader());
            }

            if (template.getBodyHeadline() != null && !template.getBodyHeadline().isEmpty()) {
                setBody(prepareFormatString(template.getBodyHeadline()));
            } else {
                setBody(template.getBody());
            }
            // Must follow setTitle, because the padding is picked from the title's visibility.
            setContainerVerticalPadding();
        }

        protected void init() {
            container = itemView.findViewById(R.id.two_text_container);
            tvTitle = itemView.findViewById(R.id.tv_saved_answer_title);
            tvBody = itemView.findViewById(R.id.tv_saved_answer_body);

            // Runs once at creation, before any bind. Bind applies the padding again to follow
            // the title's visibility in the bound template.
            setContainerVerticalPadding();
        }

        private void setTitle(String title) {
            // An empty plain header hides the title view instead of leaving a blank line.
            if (title.isEmpty()) {
                tvTitle.setVisibility(View.GONE);
            } else {
                tvTitle.setText(title);
                tvTitle.setVisibility(View.VISIBLE);
            }
        }

        private void setTitle(Spannable title) {
            if (title == null) {
                tvTitle.setVisibility(View.GONE);
            } else {
                tvTitle.setText(title);
                tvTitle.setVisibility(View.VISIBLE);
            }
        }

        private void setBody(String text) {
            tvBody.setText(text);
        }

        private void setBody(Spannable text) {
            tvBody.setText(text);
        }

        private void setContainerVerticalPadding() {
            // Rows without a title get margin_14 at top and bottom, while titled rows get
            // item_list_margin_horizontal; left and right padding stay as they were.
            int paddingVertical = (tvTitle.getVisibility() == View.GONE) ? context.getResources().getDimensionPixelSize(R.dimen.margin_14) :
                    context.getResources().getDimensionPixelSize(R.dimen.item_list_margin_horizontal);
            container.setPadding(container.getPaddingLeft(), paddingVertical, container.getPaddingRight(), paddingVertical);
        }

        public String getName() {
            // Returns the body text as displayed, without its highlight spans.
            return tvBody.getText().toString();
        }

        @Override
        public void onClick(View v) {
            // Passes the template from the most recent bind.
            templateBottomSheetPresenter.onSelect(template);
        }

        // Highlights the text between <mark> and </mark>, removing the tags
        private SpannableString prepareFormatString(String formatString) {
            // Both tags must be present; otherwise the text comes back without any highlight.
            if (formatString.contains("<mark>") && formatString.contains("</mark>")) {
                final int findStart = formatString.indexOf("<mark>");
                final int findEnd = formatString.indexOf("</mark>");
                formatString = formatString.replace("<mark>", "");
                formatString = formatString.replace("</mark>", "");
                SpannableString result = new SpannableString(formatString);

                // Offsets are taken before the tags are stripped, so the end shifts back by 6, the
                // length of "<mark>". For example, "a <mark>bc</mark> d" has tags at 2 and 10,
                // becomes "a bc d" and is highlighted from 2 to 4, "bc". Only the first pair is
                // measured, though every tag is removed, and Math.max keeps the span from ending
                // before it starts when the closing tag comes first.
                result.setSpan(new BackgroundColorSpan(context.getResources().getColor(R.color.found_word_back_color)), findStart, (Math.max(findEnd - 6, findStart)), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                return result;
            } else {
                return new SpannableString(formatString);
            }
        }
    }

    public void setNewList(List<Template> newList) {
        objects.clear();
        objects.addAll(newList);
        // Redraws every row, since no per-item change is worked out.
        notifyDataSetChanged();
    }
}
