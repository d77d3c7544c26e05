package com.obretra.android.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A Generic Adapter That Shows Each Item As Text
 * TextView Only
 *
 */
public class TextArrayAdapter<T> extends BaseAdapter {
	/**
	 * Layout used for list rows. Both layout fields start as the constructor's resource.
	 */
	private int viewResourceId;
	/**
	 * Layout used for drop-down rows. It only differs from viewResourceId after
	 * setDropDownViewResource().
	 */
	private int dropDownResourceId;
	/**
     * Contains The List Of Objects That Represent The Data Of This Adapter.
     * The Content Of This List Is Initialized In The Constructor.
     */
    protected List<T> objects;
    /**
     * When Not Null, Changes To The Data Are Made On This List Instead Of {@link #objects}.
     */
    protected ArrayList<T> originalValues;

    private Context context;
    private LayoutInflater inflater;
    /**
     * Every list change takes this lock. notifyDataSetChanged() is called after the lock is
     * released.
     */
    private final Object lock = new Object();
    /**
     * 0 means the whole inflated layout is the TextView. Any other value is looked up inside the
     * layout.
     */
    private int fieldId = 0;
    /**
     * notifyDataSetChanged() sets this back to true, so turning it off lasts only until the next
     * notify.
     */
    private boolean notifyOnChange = true;

    /**
     * Constructor
     *
     * @param context The Current Context
     * @param resource The Resource ID For A Layout File.
     */
    public TextArrayAdapter(Context context, int resource) {
        init(context, resource, 0, new ArrayList<T>());
    }

    /**
     * Constructor
     *
     * @param context The Current Context
     * @param resource The Resource ID For A Layout File.
     * @param textViewResourceId The ID Of The TextView In The Layout.
     */
    public TextArrayAdapter(Context context, int resource, int textViewResourceId) {
        init(context, resource, textViewResourceId, new ArrayList<T>());
    }

    /**
     * Constructor
     *
     * @param context The Current Context
     * @param resource The Resource ID For A Layout File.
     * @param textViewResourceId The ID Of The TextView In The Layout.
     * @param objects The Objects To Represent In The ListView.
     */
    public TextArrayAdapter(Context context, int resource, int textViewResourceId, T[] objects) {
        // Arrays.asList gives a fixed-size view that writes through to the caller's array. add,
        // addAll, insert, remove and clear on it throw UnsupportedOperationException.
        init(context, resource, textViewResourceId, Arrays.asList(objects));
    }

    /**
     * Constructor
     *
     * @param context The Current Context
     * @param resource The Resource ID For A Layout File.
     * @param textViewResourceId The ID Of The TextView In The Layout.
     * @param objects The Objects To Represent In The ListView.
     */
    public TextArrayAdapter(Context context, int resource, int textViewResourceId, List<T> objects) {
        // The caller's list is kept as is, not copied, so outside changes to it show in the
        // adapter.
        init(context, resource, textViewResourceId, objects);
    }

    /**
     * Constructor
     *
     * @param context The Current Context
     * @param resource The Resource ID For A Layout File.
     * @param objects The Objects To Represent In The ListView.
     */
    public TextArrayAdapter(Context context, int resource, T[] objects) {
        init(context, resource, 0, Arrays.asList(objects));
    }

    /**
     * Constructor
     *
     * @param context The Current Context
     * @param resource The Resource ID For A Layout File.
     * @param objects The Objects To Represent In The ListView.
     */
    public TextArrayAdapter(Context context, int resource, List<T> objects) {
        init(context, resource, 0, objects);
    }

    /**
     * Adds The Specified Object At The End Of The Array.
     *
     * @param object The Object To Add At The End Of The Array.
     */
    public void add(T object) {
        synchronized (lock) {
            if (originalValues != null) {
                originalValues.add(object);
            } else {
                objects.add(object);
            }
        }
        // Notifying happens outside the lock, so observers never run while the lock is held.
        if (notifyOnChange) notifyDataSetChanged();
    }

    /**
     * Adds The Specified Collection At The End Of The Array.
     *
     * @param collection The Collection To Add At The End Of The Array.
     *
     */
    public void addAll(Collection<? extends T> collection) {
        synchronized (lock) {
            if (originalValues != null) {
                originalValues.addAll(collection);
            } else {
                objects.addAll(collection);
            }
        }
        if (notifyOnChange) notifyDataSetChanged();
    }

    /**
     * Adds The Specified Items At The End Of The Array.
     *
     * @param items The Items To Add At The End Of The Array.
     */
    public void addAll(T ... items) {
        synchronized (lock) {
            if (originalValues != null) {
                Collections.addAll(originalValues, items);
            } else {
                Collections.addAll(objects, items);
            }
        }
        if (notifyOnChange) notifyDataSetChanged();
    }

    /**
     * Inserts The Specified Object At The Specified Index In The Array.
     *
     * @param object The Object To Insert Into The Array.
     * @param index The Index At Which The Object Must Be Inserted.
     */
    public void insert(T object, int index) {
        synchronized (lock) {
            if (originalValues != null) {
                originalValues.add(index, object);
            } else {
                objects.add(index, object);
            }
        }
        if (notifyOnChange) notifyDataSetChanged();
    }

    /**
     * Removes The Specified Object From The Array.
     *
     * @param object The Object To Remove.
     */
    public void remove(T object) {
        synchronized (lock) {
            if (originalValues != null) {
                originalValues.remove(object);
            } else {
                objects.remove(object);
            }
        }
        if (notifyOnChange) notifyDataSetChanged();
    }

    /**
     * Returns The List Of Objects For This Adapter.
     *
     * @return The List Of Objects.
     */
    public List<T> getObjects() {
        // This returns the live list, not a copy. Changing it skips both the lock and any
        // notification.
        return originalValues != null ? originalValues : objects;
    }

    /**
     * Remove All Elements From The List.
     */
    public void clear() {
    	synchronized (lock) {
            if (originalValues != null) {
            	originalValues.clear();
            } else {
            	objects.clear();
            }
        }
        if (notifyOnChange) notifyDataSetChanged();
    }

    /**
     * Sorts The Content Of This Adapter Using The Specified Comparator.
     *
     * @param comparator The Comparator Used To Sort The Objects Contained
     *        In This Adapter.
     */
    public void sort(Comparator<? super T> comparator) {
        synchronized (lock) {
            if (originalValues != null) {
                Collections.sort(originalValues, comparator);
            } else {
                Collections.sort(objects, comparator);
            }
        }

        if (notifyOnChange) {
        	notifyDataSetChanged();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Any notify, manual or automatic, re-enables auto-notify. A caller who batches with
        // setNotifyOnChange(false) must disable it again after each manual notify.
        notifyOnChange = true;
    }

    /**
     * Control Whether Methods That Change The List Of Objects Will Call
     * {@link #notifyDataSetChanged()}.  This Is Set To <code>true</code> By
     * Default; {@link #add(Object)}, {@link #addAll(Collection)}, {@link #insert(Object, int)},
     * {@link #remove(Object)}, {@link #clear()}, and {@link #sort(java.util.Comparator)} All Automatically
     * Call {@link #notifyDataSetChanged()}.  If Set To <code>false</code>, Caller Must
     * Manually Call {@link #notifyDataSetChanged()} To Have The Changes Reflected In The Attached View.
     * <p>
     * The Default Is <code>true</code>, And The Calling Code Must Take Care Of Notifying The Data Set
     * Again If This Is Set To <code>false</code>.
     * </p>
     *
     * @param notifyOnChange If <code>true</code>, {@link #notifyDataSetChanged()} Will
     *        Be Called By The Methods That Support It; If <code>false</code>, The Caller
     *        Must Manually Call It.
     */
    public void setNotifyOnChange(boolean notifyOnChange) {
        this.notifyOnChange = notifyOnChange;
    }
    
    /**
     * All constructors pass through here. The drop-down layout defaults to the row layout.
     */
    private void init(Context context, int resource, int textViewResourceId, List<T> objects) {
    	this.context = context;
        // The inflater is fetched once and reused for every view this adapter creates.
        this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.dropDownResourceId = this.viewResourceId = resource;
        this.objects = objects;
        this.fieldId = textViewResourceId;
    }

    /**
     * Returns The Context Associated With This Array Adapter.
     *
     * @return The Context Associated With This Adapter.
     */
    public Context getContext() {
        return context;
    }

    /**
     * {@inheritDoc}
     */
	@Override
    public int getCount() {
        return objects.size();
    }

	/**
     * {@inheritDoc}
     */
    @Override
    public T getItem(int position) {
    	return objects.get(position);
    }

    /**
     * Returns The Position Of The Specified Item In The Array.
     *
     * @param item The Item To Retrieve The Position Of.
     *
     * @return The Position Of The Specified Item.
     */
    public int getPosition(T item) {
        return objects.indexOf(item);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not stay with an item when the list is sorted or
        // changed.
        return position;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createViewFromResource(position, convertView, parent, viewResourceId);
    }

    /**
     * Shared by getView and getDropDownView. Only the layout resource differs between them.
     */
    private View createViewFromResource(int position, View convertView, ViewGroup parent,
            int resource) {
        View view;
        TextView text;

        if (convertView == null) {
            // The view is inflated against parent for its layout params, but not attached. The
            // list view attaches it.
            view = inflater.inflate(resource, parent, false);
        } else {
            view = convertView;
        }

        try {
            if (fieldId == 0) {
                //  If no custom field is assigned, assume the whole resource is a TextView
                text = (TextView) view;
            } else {
                //  Otherwise, find the TextView field within the layout
                text = (TextView) view.findViewById(fieldId);
            }
        } catch (ClassCastException e) {
            Log.e("MyArrayAdapter", "You must supply a resource ID for a TextView");
            throw new IllegalStateException(
                    "MyArrayAdapter requires the resource ID to be a TextView", e);
        }

        // CharSequence items keep their spans. Any other item is shown through toString(), so a
        // null item cannot be shown.
        T item = getItem(position);
        if (item instanceof CharSequence) {
            text.setText((CharSequence)item);
        } else {
            text.setText(item.toString());
        }

        return view;
    }

    /**
     * <p>Sets The Layout Resource To Create The Drop Down Views.</p>
     *
     * @param resource The Layout Resource Defining The Drop Down Views.
     * @see #getDropDownView(int, android.view.View, android.view.ViewGroup)
     */
    public void setDropDownViewResource(int resource) {
        this.dropDownResourceId = resource;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return createViewFromResource(position, convertView, parent, dropDownResourceId);
    }

    /**
     * <p>Creates A New TextArrayAdapter From External Resources. The Content Of The Array Is
     * Obtained Through
     * {@link android.content.res.Resources#getTextArray(int)}.</p>
     *
     * @param context The Application's Environment.
     * @param textArrayResId The Identifier Of The Array To Use As The Data Source.
     * @param textViewResId The Identifier Of The Layout Used To Create Views.
     *
     * @return A TextArrayAdapter<CharSequence>.
     */
    public static TextArrayAdapter<CharSequence> createFromResource(Context context,
            int textArrayResId, int textViewResId) {
        // textViewResId is passed as the layout, with field id 0. The layout's root must therefore
        // itself be a TextView.
        CharSequence[] strings = context.getResources().getTextArray(textArrayResId);
        return new TextArrayAdapter<CharSequence>(context, textViewResId, strings);
    }
}
