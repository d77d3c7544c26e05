package com.cytetor.android.fragment;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.obretra.android.R;
import com.obretra.android.adapter.HeaderFooterAdapter;
import com.obretra.android.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Base list fragment. Items are shown in a ListView wrapped by a HeaderFooterAdapter, and an empty
 * view is inflated from a ViewStub when there are none.
 */
public abstract class AbstractListFragment<E> extends BaseFragment
        implements LoaderManager.LoaderCallbacks<List<E>> {

    protected List<E> items = new ArrayList<E>();

    protected boolean contentShown;

    protected ListView listView;

    protected ArrayAdapter<E> adapter;

    protected ViewStub emptyStub;

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // When items are already present, they are shown at once without animation.
        if (!items.isEmpty())
            setContentShown(true, false);
    }

    @Override
    public void onDestroyView() {
        // Clears the view state, so the next view starts with content not shown and holds no
        // reference to the old views.
        contentShown = false;
        emptyStub = null;
        listView = null;

        super.onDestroyView();
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        // The layout must contain a ViewStub with id android.R.id.empty. setContentShown uses it
        // without a null check whenever content is shown, also from initViews, which
        // super.onViewCreated runs.
        emptyStub = (ViewStub) view.findViewById(android.R.id.empty);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void initViews(final View container) {
        findListView(container);

        // findListView must run first, because buildAdapterWrapper passes getListView() to the
        // wrapper.
        listView.setAdapter(buildAdapterWrapper());
        listView.setOnItemClickListener(new ListItemClickListener(this));
    }

    /**
     * Method to find the {@link ListView} from the main fragment layout
     * container
     * 
     * @param container
     */
    protected void findListView(final View container) {
        listView = (ListView) container.findViewById(android.R.id.list);
    }

    /**
     * Wraps the listadapter created with {@link #createListAdapter(List)}
     * 
     * @return wrapped adapter
     */
    protected HeaderFooterAdapter<ArrayAdapter<E>> buildAdapterWrapper() {
        final ArrayAdapter<E> adapter = this.createListAdapter(items);
        final HeaderFooterAdapter<ArrayAdapter<E>> headerFooterAdapter = new HeaderFooterAdapter<ArrayAdapter<E>>(
                getListView(), adapter);
        return headerFooterAdapter;
    }

    protected abstract ArrayAdapter<E> createListAdapter(List<E> elements);

    /**
     * Starts loading the list data through the loader manager while attached
     * to an activity
     */
    public void loadData() {
        // Does nothing while detached from an activity.
        if (getActivity() != null)
            getLoaderManager().restartLoader(0, null, this);
    }

    /**
     * Clear the current list data and load it again.
     */
    protected void reload() {
        items.clear();

        // With content shown, this only resets contentShown. The next setContentShown(true, ...)
        // after loading then takes the animated transition branch.
        setContentShown(false, true);
        loadData();
    }

    @Override
    public void onLoadFinished(Loader<List<E>> loader,
            List<E> data) {
        if (getActivity() == null)
            return;

        final Exception exception = getLoaderError(loader);

        // On a loader error the current items are kept, an error message is shown and the
        // content state is updated.
        if (exception != null) {
            Toast.makeText(getActivity(), getErrorStringRes(exception),
                    Toast.LENGTH_LONG).show();
            setContentShown(true, isResumed());

        } else {
            // items now refers to the loader's list. The inner adapter is refilled from it with
            // clear and addAll rather than replaced.
            items = data;
            getWrapperAdapter().getAdapter().clear();
            getWrapperAdapter().getAdapter().addAll(items);
            setContentShown(true, isResumed());
        }
    }

    /**
     * Sets the list's content view state
     * 
     * @param shown
     *            whether the content is shown
     * @param animate
     * @return this fragment
     */
    public AbstractListFragment<E> setContentShown(
            final boolean shown, final boolean animate) {
        if (getActivity() == null)
            return this;

        // Showing content that is already shown refreshes which view is visible. Hiding content
        // that is already hidden does nothing.
        if (shown == contentShown) {
            if (shown)
                if (items.isEmpty()) {
                    showView(listView);
                    // An inflated ViewStub leaves its parent, so a non-null parent means it has
                    // not been inflated yet. Inflating it a second time would throw.
                    if (emptyStub.getParent() != null)
                        emptyStub.inflate();
                } else {
                    // showView passes true to ViewUtil.setGone and hideView passes false. With
                    // items, the empty stub gets true and the list false; the branches below
                    // mirror this.
                    showView(emptyStub).hideView(listView);
                }

        } else {
            // Setting shown to false only records the flag and leaves view visibility unchanged.
            contentShown = shown;
            if (shown) {
                if (!items.isEmpty())
                    // hide empty if it is in view
                    showView(emptyStub)
                            .animateView(listView, animate)
                            .hideView(listView);
                else {
                    if (emptyStub.getParent() != null)
                        emptyStub.inflate();

                    showView(listView).animateView(emptyStub, animate)
                            .hideView(emptyStub);
                }
            }

        }

        return this;
    }

    protected AbstractListFragment<E> animateView(
            final View view, final boolean animate) {
        // Null views are ignored. Without animate, any running animation is cleared.
        if (view != null)
            if (animate) {
                final Animation anim = AnimationUtils.loadAnimation(
                        getActivity(), android.R.anim.fade_in);
                view.startAnimation(anim);
            } else
                view.clearAnimation();

        return this;
    }

    protected AbstractListFragment<E> showView(final View view) {
        ViewUtil.setGone(view, true);

        return this;
    }

    protected AbstractListFragment<E> hideView(final View view) {
        ViewUtil.setGone(view, false);
        return this;
    }

    /**
     * Items and adapter contents are left as they are when the loader resets.
     */
    @Override
    public void onLoaderReset(final Loader<List<E>> loader) {

    }

    /**
     * Get loader error
     * 
     * @param loader
     * @return exception or null if it wasn't an {@link AbstractAsyncLoader}
     */
    protected Exception getLoaderError(final Loader<List<E>> loader) {
        if (loader instanceof AbstractAsyncLoader) {
            return ((AbstractAsyncLoader) loader).getException();
        }
        return null;
    }

    /**
     * Get an error string for an exception
     * 
     * @param exception
     * @return string resource id
     */
    protected abstract int getErrorStringRes(Exception exception);

    /**
     * @return layout id
     */
    @Override
    protected int getLayoutId() {
        return R.layout.item_list_fragment;
    }

    /**
     * @return main list view
     */
    public ListView getListView() {
        return listView;
    }

    /**
     * Notifies the underlying adapter of a data change
     * 
     * @return this fragment
     */
    @SuppressWarnings("unchecked")
    protected AbstractListFragment<E> notifyDataChanged() {
        final HeaderFooterAdapter<ArrayAdapter<E>> wrapperAdapter = getWrapperAdapter();
        // Does nothing when there is no list view or no inner adapter.
        if (wrapperAdapter != null) {
            final ArrayAdapter<E> adapter = wrapperAdapter.getAdapter();
            if (adapter != null)
                adapter.notifyDataSetChanged();
        }
        return this;
    }

    /**
     * @return wrapperAdapter
     */
    @SuppressWarnings("unchecked")
    protected HeaderFooterAdapter<ArrayAdapter<E>> getWrapperAdapter() {
        // Null before initViews or after the listView reference is cleared. The cast relies on the
        // wrapper set in initViews.
        return listView != null ? (HeaderFooterAdapter<ArrayAdapter<E>>) listView
                .getAdapter() : null;
    }

    /**
     * Handle a click on an item in the list. This does nothing by default and
     * exists to be overridden.
     * 
     * @param l
     * @param v
     * @param position
     * @param id
     */
    public void onItemClick(final ListView l, final View v,
            final int position, final long id) {
    }

    /**
     * Handle a long click on an item in the list. This does nothing by default
     * and exists to be overridden.
     * 
     * @param list
     * @param v
     * @param position
     * @param id
     * @return false
     */
    public boolean onItemLongClick(final ListView list, final View v,
            final int position, final long id) {
        return false;
    }
}
