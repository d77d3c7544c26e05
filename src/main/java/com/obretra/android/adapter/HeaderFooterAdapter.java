package com.obretra.android.adapter;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * HeaderViewListAdapter that wraps a BaseAdapter and notifies it whenever
 * header or footer views are added or removed.
 * 
 * @param <E>
 *            Wrapped BaseAdapter class.
 */
public class HeaderFooterAdapter<E extends BaseAdapter> extends HeaderViewListAdapter {

	/**
	 * Returns the typed adapter held here. It is the same object that was passed to super.
	 */
	@Override
	public ListAdapter getWrappedAdapter() {
		return getAdapter();
	}

	/**
	 * These are the same lists that were passed to super, so adding to them changes the rows the
	 * parent reports.
	 */
	private final ArrayList<ListView.FixedViewInfo> headers;
	private final ArrayList<ListView.FixedViewInfo> footers;

	private final E wrappedAdapter;

	private final ListView listView;

	/**
	 * Instantiates a new HeaderFooter adapter.
	 * 
	 * @param listView
	 *            the list view
	 * @param wrappedAdapter
	 *            the wrapped adapter
	 */
	public HeaderFooterAdapter(ListView listView, E wrappedAdapter) {
		this(new ArrayList<ListView.FixedViewInfo>(), new ArrayList<ListView.FixedViewInfo>(), listView, wrappedAdapter);
	}

	/**
	 * Instantiates a new HeaderFooter adapter.
	 * 
	 * @param headerViewInfos
	 *            the header view infos
	 * @param footerViewInfos
	 *            the footer view infos
	 * @param listView
	 *            the list view
	 * @param adapter
	 *            the adapter
	 */
	public HeaderFooterAdapter(ArrayList<ListView.FixedViewInfo> headerViewInfos,
			ArrayList<ListView.FixedViewInfo> footerViewInfos, ListView listView, E adapter) {
		super(headerViewInfos, footerViewInfos, adapter);
		this.headers = headerViewInfos;
		this.footers = footerViewInfos;
		this.wrappedAdapter = adapter;
		this.listView = listView;
	}

	/**
	 * Adds a header. Use this version if with data set to null and isSelectable
	 * set to false;
	 * 
	 * @param v
	 *            the view.
	 * @return the header view adapter.
	 */
	public HeaderFooterAdapter<E> addHeader(View v) {
		return addHeaderWithData(v, null, false);
	}

	/**
	 * Adds a header.
	 * 
	 * @param v
	 *            the view.
	 * @param data
	 *            the data associated to this view.
	 * @param isSelectable
	 *            is header selectable?
	 * @return the HeaderFooter adapter.
	 */
	public HeaderFooterAdapter<E> addHeaderWithData(View v, Object data, boolean isSelectable) {
		// FixedViewInfo is an inner class of ListView and needs an enclosing instance. With no
		// listView, v itself must be a ListView or the cast throws.
		ListView owner = listView != null ? listView : (ListView) v;
		ListView.FixedViewInfo info = owner.new FixedViewInfo();
		info.view = v;
		info.data = data;
		info.isSelectable = isSelectable;
		headers.add(info);
		// HeaderViewListAdapter forwards observer registration to the wrapped adapter, so
		// notifying it is what makes the list view refresh after the header is added.
		wrappedAdapter.notifyDataSetChanged();
		return this;
	}

	/**
	 * Adds a footer. Use this version if data = null and isSelectable = false;
	 * 
	 * @param v
	 *            the view.
	 * @return the HeaderFooter adapter.
	 */
	public HeaderFooterAdapter<E> addFooter(View v) {
		return addFooterWithData(v, null, false);
	}

	/**
	 * Adds a footer.
	 * 
	 * @param v
	 *            the view.
	 * @param data
	 *            the data associated with this view (or null)
	 * @param isSelectable
	 *            is it selectable?
	 * @return the HeaderFooter adapter.
	 */
	public HeaderFooterAdapter<E> addFooterWithData(View v, Object data, boolean isSelectable) {
		ListView owner = listView != null ? listView : (ListView) v;
		ListView.FixedViewInfo info = owner.new FixedViewInfo();
		info.view = v;
		info.data = data;
		info.isSelectable = isSelectable;
		footers.add(info);
		wrappedAdapter.notifyDataSetChanged();
		return this;
	}

	/**
	 * Removes a header. 
	 * 
	 * @param v
	 *            the view
	 * @return true, if successful
	 */
	@Override
	public boolean removeHeader(View v) {
		// Notifies only when a header was actually removed.
		boolean result = super.removeHeader(v);
		if (result)
			wrappedAdapter.notifyDataSetChanged();
		return result;
	}

	/**
	 * Removes all headers
	 * 
	 * @return true, if successful (at least one header was removed)
	 */
	public boolean removeAllHeaders() {
		boolean result = false;
		if (!headers.isEmpty()) {
			// This copies into an array first because super.removeHeader removes from the same
			// headers list, which would break iteration over it.
			ListView.FixedViewInfo[] infos = headers.toArray(new ListView.FixedViewInfo[headers.size()]);
			for (ListView.FixedViewInfo info : infos) {
				// The call comes before || so it runs even after result is true. The notify fires
				// once at the end instead of once per header.
				result = super.removeHeader(info.view) || result;
			}
		}
		if (result)
			wrappedAdapter.notifyDataSetChanged();
		return result;
	}

	/**
	 * Removes all footers
	 * 
	 * @return true, if successful (at least one footer was removed)
	 */
	public boolean removeAllFooters() {
		boolean result = false;
		if (!footers.isEmpty()) {
			// This copies into an array first because super.removeFooter removes from the same
			// footers list.
			ListView.FixedViewInfo[] infos = footers.toArray(new ListView.FixedViewInfo[footers.size()]);
			for (ListView.FixedViewInfo info : infos) {
				result = super.removeFooter(info.view) || result;
			}
		}
		if (result)
			wrappedAdapter.notifyDataSetChanged();
		return result;
	}

	/**
	 * Removes a footer.
	 * 
	 * @param v
	 *            the view
	 * @return true, if successful
	 */
	@Override
	public boolean removeFooter(View v) {
		boolean result = super.removeFooter(v);
		if (result)
			wrappedAdapter.notifyDataSetChanged();
		return result;
	}

	/**
	 * Gets the adapter.
	 * 
	 * @return the adapter
	 */
	public E getAdapter() {
		return this.wrappedAdapter;
	}

	@Override
	public boolean isEmpty() {
		// Empty whenever the wrapped adapter is empty, even if headers or footers are present.
		return wrappedAdapter.isEmpty();
	}

}
