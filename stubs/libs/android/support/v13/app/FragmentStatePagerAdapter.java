// Stand-in for support-v13's FragmentStatePagerAdapter (not served by any registry); written from the
// app's calls only: a PagerAdapter whose pages are android.app.Fragments from getItem, added to the
// pager when shown and removed when the pager drops them.
package android.support.v13.app;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

public abstract class FragmentStatePagerAdapter extends PagerAdapter {

    private final FragmentManager fragmentManager;
    private final SparseArray<Fragment> fragments = new SparseArray<>();
    private FragmentTransaction transaction;

    public FragmentStatePagerAdapter(FragmentManager fm) {
        fragmentManager = fm;
    }

    public abstract Fragment getItem(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = fragments.get(position);
        if (fragment == null) {
            fragment = getItem(position);
            fragments.put(position, fragment);
            if (transaction == null) transaction = fragmentManager.beginTransaction();
            transaction.add(container.getId(), fragment);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // No state is saved for the dropped page here, unlike support-v13's adapter, which
        // restores it when the page returns; here getItem makes it afresh.
        fragments.remove(position);
        if (transaction == null) transaction = fragmentManager.beginTransaction();
        transaction.remove((Fragment) object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (transaction != null) {
            transaction.commitNowAllowingStateLoss();
            transaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }
}
