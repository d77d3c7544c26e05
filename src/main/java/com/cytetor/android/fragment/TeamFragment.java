/*
 * Shows a grid of avatar images and wires three of them to click handlers. The join avatar opens
 * the job page through an animated click wrapper. Two other avatars feed the shared firstClicks
 * and secondClicks counters that the debug click listeners use to toggle debug mode.
 */
package com.cytetor.android.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.obretra.android.R;
import com.obretra.android.ui.AnimatedClickListener;

public class TeamFragment extends BaseFragment {
	private GridView gridView;
	private TeamAdapter adapter;
	/**
	 * Order here is grid order; avatar_join is last.
	 */
	private int[] avatarIds = new int[] { R.drawable.avatar_yx,
			R.drawable.avatar_zxw, R.drawable.avatar_tw,
			R.drawable.avatar_cyt, R.drawable.avatar_fjx,
			R.drawable.avatar_ywr, R.drawable.avatar_chu,
			R.drawable.avatar_yao, R.drawable.avatar_join };

	public static TeamFragment newInstance() {
		return new TeamFragment();
	}

	@Override
	protected String getFragmentName() {
		return "FragmentTeam";
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_team;
	}

	@Override
	protected void initViews(View root) {
		gridView = (GridView) root.findViewById(R.id.gridView);
		adapter = new TeamAdapter();
		gridView.setAdapter(adapter);
	}

	class TeamAdapter extends BaseAdapter {
		// 供点击监听器访问所属的TeamFragment
		final TeamFragment fragment = TeamFragment.this;

		@Override
		public int getCount() {
			return avatarIds.length;
		}

		@Override
		public Object getItem(int position) {
			return avatarIds[position];
		}

		@Override
		public long getItemId(int position) {
			// Every position reports id 0.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new ImageView is built on every call; convertView is not reused.
			ImageView view = new ImageView(parent.getContext());
			view.setImageResource(avatarIds[position]);
			view.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
			view.setScaleType(ImageView.ScaleType.FIT_CENTER);

			// Each check compares the resource id, so a listener follows its image wherever it
			// sits in the array.
			if (avatarIds[position] == R.drawable.avatar_join) {
				
				view.setOnClickListener(new AnimatedClickListener(getActivity(),
						new JoinUsClickListener(this), null));
			}
			if (avatarIds[position] == R.drawable.avatar_fjx) {
				view.setOnClickListener(new FirstDebugClickListener(this));
			}
			if (avatarIds[position] == R.drawable.avatar_ywr) {
				view.setOnClickListener(new SecondDebugClickListener(this));
			}
			return view;
		}

		private TeamAdapter() {
		}

		
	}

	/**
	 * The adapter's listeners read and reset these counters through TeamAdapter.fragment.
	 */
	int firstClicks = 0;
	int secondClicks = 0; 
}
