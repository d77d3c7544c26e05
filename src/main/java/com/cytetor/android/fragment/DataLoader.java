package com.cytetor.android.fragment;

import android.content.Context;

public abstract class DataLoader<D> extends android.support.v4.content.a_2<D> {

	public DataLoader(Context context) {
		super(context);

	}
	
	private D value;
	
	@Override
	public void b(D v) {
		if (!t()) {
			// Keep the result so it can be delivered again on the next start
			value = v;
			super.b(v);
		}
	}

	@Override
	protected void h() {
		// A cached value is delivered first. v() runs only when nothing is cached or A() is true.
		if (value != null)
			b(value);
		
		if (A() || value == null)
			v();
	}
	
	@Override
	protected void i() {
		b();
	}
	
	@Override
    protected void j() {
		// Ensure the loader is stopped
		super.j();
		i();
		// Cleared after i(), so a later h() finds no cached value.
		value = null;
	}
}
