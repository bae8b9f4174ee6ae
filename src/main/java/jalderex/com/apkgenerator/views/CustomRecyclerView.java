/*
 * Extends RecyclerView with a layout chosen from XML attributes and an empty-state view. When
 * inflated from XML, it reads orientation, layoutType and spanCount and installs a matching layout
 * manager. setAdapter registers an observer, so each dataset change, insertion or removal calls
 * updateEmptyState. That method swaps visibility between the list and a caller-supplied empty view
 * when the adapter has no items. It then fills that view's title, description, image and button
 * from values given to setEmptyContent or setEmptyData.
 */
package jalderex.com.apkgenerator.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import jalderex.com.apkgenerator.R;

public class CustomRecyclerView extends RecyclerView {

    /**
     * Kept to resolve color resources in setTitleColor.
     */
    private Context context;

    /**
     * Instances created in code skip initAttributes, so this constructor sets no layout manager
     * and the caller must supply one.
     */
    public CustomRecyclerView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Maps the styleable ints to a layout manager. Orientation 1 gives horizontal and any other
     * value vertical. layoutType 1 gives a grid, 2 a staggered grid, and anything else a linear
     * list; spanCount defaults to 3. For example, layoutType 1 with no spanCount or orientation
     * gives a vertical three-column GridLayoutManager. In the layout editor preview nothing is
     * installed.
     */
    private void initAttributes(Context context, AttributeSet attributeSet) {
        TypedArray attributes = context.obtainStyledAttributes(
                attributeSet,
                R.styleable.CustomRecyclerView);

        int ori = attributes.getInt(R.styleable.CustomRecyclerView_orientation, 0);
        int layoutType = attributes.getInt(R.styleable.CustomRecyclerView_layoutType, 0);
        int spanCount = attributes.getInt(R.styleable.CustomRecyclerView_spanCount, 3);
        if (!isInEditMode()) {

            //Set orientation of recycler view
            int orientation = ori == 0 ?
                    RecyclerView.VERTICAL : ori == 1 ?
                    RecyclerView.HORIZONTAL : RecyclerView.VERTICAL;

            RecyclerView.LayoutManager layoutManager = null;

            switch (layoutType) {
                case 0:
                    layoutManager = new LinearLayoutManager(context, orientation, false);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(context, spanCount, orientation, false);
                    break;
                case 2:
                    layoutManager = new StaggeredGridLayoutManager(spanCount, orientation);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(context, orientation, false);
            }

            setLayoutManager(layoutManager);

            attributes.recycle();
        }
    }

    /**
     * Moves the data observer from the old adapter to the new one, so only the current adapter's
     * changes drive the empty state. It then evaluates the empty state at once for the new
     * adapter's current count. Passing null only detaches.
     */
    @Override
    public void setAdapter(Adapter adapter) {
        final Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(dataObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }

        updateEmptyState();
    }


    // Set only the empty title
    public void setEmptyData(String emptyString) {
        // Empty description and button text hide those parts, and image 0 hides the image. The
        // null listener is stored, but the button stays hidden.
        setEmptyContent(emptyString, "", "", 0, null);
    }

    // Set empty view
    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        // Nothing visible changes until an adapter is also set, because updateEmptyState needs
        // both.
        updateEmptyState();
    }

    /**
     * Set Empty title color
     */
    public void setTitleColor(int color) {
        // color is a color resource id, not a color value. emptyTitleView is assigned only inside
        // applyEmptyViews, so call this after the empty view has been filled once.
        emptyTitleView.setTextColor(ContextCompat.getColor(context, color));
    }

    /**
     * Used when inflated from XML: reads the custom attributes and installs the layout manager
     * before any adapter is set.
     */
    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttributes(context, attrs);
    }

    /**
     * Only the callbacks that can change the item count are overridden, since range changes and
     * moves keep the count. As a field initializer it runs before either constructor body, so it
     * exists by the first setAdapter call.
     */
    private final AdapterDataObserver dataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyState();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyState();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyState();
        }
    };

    /**
     * contentView is toggled opposite to the empty view, but only when it is non-null.
     */
    private View emptyView, contentView;

    /**
     * Does nothing until both an empty view and an adapter exist. With zero items it shows the
     * empty view and hides this list and contentView; otherwise it does the reverse. It then
     * rewrites the empty view's contents on every call, even when the list has items.
     */
    void updateEmptyState() {
        if (emptyView != null && getAdapter() != null) {
            final boolean emptyViewVisible = getAdapter().getItemCount() == 0;
            emptyView.setVisibility(emptyViewVisible ? VISIBLE : GONE);
            if (contentView != null) {
                contentView.setVisibility(emptyViewVisible ? GONE : VISIBLE);
            }
            setVisibility(emptyViewVisible ? GONE : VISIBLE);
            applyEmptyViews();
        }
    }

    /**
     * Empty-state content is kept between calls, so applyEmptyViews can re-apply it whenever the
     * empty state is recomputed.
     */
    private String emptyTitle, emptyDescription, buttonText;
    private int emptyImageRes;
    OnClickListener buttonClickListener;
    Button emptyButton;
    TextView emptyTitleView;

    /**
     * Set Empty Content to Empty view
     */
    public void setEmptyContent(String emptyTitle, String emptyDescription, String buttonText, int emptyImage, OnClickListener buttonClickListener) {
        // If the empty view is hidden, the values are only stored and appear on the next
        // updateEmptyState call.
        this.emptyTitle = emptyTitle;
        this.emptyDescription = emptyDescription;
        this.buttonText = buttonText;
        this.emptyImageRes = emptyImage;
        this.buttonClickListener = buttonClickListener;
        // empty view visible
        if (emptyView != null && emptyView.getVisibility() == VISIBLE) {
            applyEmptyViews();
        }
    }

    /**
     * set text view including button text
     */
    private void applyEmptyViews() {
        // emptyView must contain views with the ids tvEmptyTitle, tvEmptyDescription, ivEmptyImage
        // and btnEmpty. They are looked up again on each call.
        emptyTitleView = emptyView.findViewById(R.id.tvEmptyTitle);
        TextView emptyDescriptionView = emptyView.findViewById(R.id.tvEmptyDescription);
        ImageView emptyImageView = emptyView.findViewById(R.id.ivEmptyImage);
        emptyButton = emptyView.findViewById(R.id.btnEmpty);
        Animation titleFadeIn = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
        Animation descriptionFadeIn = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
        Animation imageFadeIn = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
        Animation buttonFadeIn = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);

        // TextUtils.isEmpty treats null and "" alike, so either hides that part, and the image
        // shows only for a positive resource id. For example, setEmptyData("No files") leaves only
        // the title visible.
        emptyDescriptionView.setVisibility(TextUtils.isEmpty(emptyDescription) ? GONE : VISIBLE);
        emptyTitleView.setVisibility(TextUtils.isEmpty(emptyTitle) ? GONE : VISIBLE);
        emptyButton.setVisibility(TextUtils.isEmpty(buttonText) ? GONE : VISIBLE);
        emptyImageView.setVisibility(emptyImageRes > 0 ? VISIBLE : GONE);

        // An exception while starting the animations is printed and does not stop the texts and
        // button listener below from being set.
        try {
            emptyTitleView.startAnimation(titleFadeIn);
            emptyDescriptionView.startAnimation(descriptionFadeIn);
            emptyButton.startAnimation(buttonFadeIn);

            if (emptyImageView.getVisibility() == VISIBLE) {
                emptyImageView.setImageResource(emptyImageRes);
                emptyImageView.startAnimation(imageFadeIn);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        emptyTitleView.setText(emptyTitle);
        emptyDescriptionView.setText(emptyDescription);
        emptyButton.setText(buttonText);

        if (emptyImageView.getVisibility() == VISIBLE) {
            emptyImageView.setImageResource(emptyImageRes);
            emptyImageView.startAnimation(imageFadeIn);
        }

        // The listener reads buttonClickListener at click time, so the latest one stored by
        // setEmptyContent is the one called.
        emptyButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonClickListener.onClick(view);
            }
        });
    }
}
