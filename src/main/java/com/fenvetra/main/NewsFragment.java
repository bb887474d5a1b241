/*
 * Shows one news channel as a pull-to-refresh list. onViewCreated builds the adapter and loads
 * page 1. Pulling down reloads page 1 and replaces the rows; pulling up asks for the next page and
 * appends it. getNetByType picks one of two ApiProvider calls by the channel type taken from the
 * arguments, and results of the second call are turned into NewBean so one adapter serves every
 * channel. Each request ends in refresh() when it returns a non-empty list and in refreshFailed()
 * otherwise. The page field is shared state: the pull handlers set it before a request, and
 * refreshFailed rolls back a failed pull-up. Scrolling is reported to the ScrollCallback by
 * comparing the first visible row.
 */
package com.fenvetra.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lornenor.PullToRefreshBase;
import com.lornenor.PullToRefreshListView;
import com.fenvetra.R;
import com.fenvetra.base.BaseFragment;
import com.fenvetra.base.Data;
import com.fenvetra.base.URLConstant;
import com.fenvetra.base.adapter.AdapterBestBase;
import com.fenvetra.base.adapter.ViewHolder;
import com.fenvetra.main.bean.OtherNewsBean;
import com.fenvetra.model.Error;
import com.fenvetra.model.bean.NewBean;
import com.fenvetra.model.response.NewModelB;
import com.fenvetra.okhttp.ApiProvider;
import com.fenvetra.okhttp.BaseCallBack;
import com.fenvetra.okhttp.BaseCallBackList;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Function:新闻
 */
public class NewsFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> ,AdapterView.OnItemClickListener, AbsListView.OnScrollListener{

    /**
     * Argument keys for newInstance(); ARG_TYPE holds a Data.TYPE_* value and decides which
     * endpoint group getNetByType() calls.
     */
    private static final String ARG_TYPE = "param1";
    /**
     * The label stored alongside the type; onCreate reads it back into mTypeName.
     */
    private static final String ARG_TYPE_NAME = "param2";
    /**
     * Tags passed to refresh() and refreshFailed(): REFRESH_DOWN replaces the rows, while
     * REFRESH_UP appends them and gives back its page on failure.
     */
    private static int REFRESH_UP = 11;
    private static int REFRESH_DOWN = 12;
    private AdapterBestBase<NewBean> adapter;
    /**
     * The 1-based page asked for next. For example, after two successful pull-ups on a fresh view
     * it is 3.
     */
    private int page=1;
    /**
     * Rows asked for per request.
     */
    private int pagesize=10;
    private int classId = 1;
    private int mType;
    private String mTypeName;
    private String TAG = "NewsFragment";
    private PullToRefreshListView mListView;
    private View mViewRefresh;
    /**
     * The first visible row index last seen by onScroll; a change in it decides the direction.
     */
    private int mListViewFirstItem=0;
    private int mScreenY=0;
    private boolean mIsScrollToUp=false;

    private ScrollCallback scrollCallback;

    /**
     * ScrollToUp fires when the first visible index grows, for example from 2 to 3, and
     * ScrollToDown fires when it shrinks.
     */
    public interface ScrollCallback{
        void ScrollToUp();
        void ScrollToDown();
    }

    /**
     * onScroll calls this callback whenever the first visible row changes, so it needs to be set
     * before the list holds rows.
     */
    public void setOnScrollListener(ScrollCallback scrollCallback){
        this.scrollCallback=scrollCallback;
    }

    /**
     * The framework recreates fragments through this empty constructor, so all state comes in
     * through the arguments.
     */
    public NewsFragment() {

    }

    /**
     * type should be one of the Data.TYPE_* constants. Any other value makes getNetByType()
     * fetch nothing.
     */
    public static NewsFragment newInstance(int type, String typeName) {
        NewsFragment fragment = new NewsFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        args.putString(ARG_TYPE_NAME, typeName);
        // Arguments are kept across recreation, so onCreate can restore the type.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, mType stays 0, which matches no case in getNetByType, so nothing
        // loads.
        if (getArguments() != null) {
            mType = getArguments().getInt(ARG_TYPE);
            mTypeName = getArguments().getString(ARG_TYPE_NAME);
        }
    }

    /**
     * Types 1, 5, 6 and 7 go to getNewFromNet, where the type doubles as the class id; types 2, 3
     * and 4 go to getOtherNewsFromNet. Both read the page field, so callers set page first.
     */
    private void getNetByType(int refresh) {
        switch (mType){
            case Data.TYPE_HEADLINE:
            case Data.TYPE_EMOTION:
            case Data.TYPE_LIFE:
            case Data.TYPE_FUNNY:
                getNewFromNet(refresh,mType,page,pagesize);
                break;
            case Data.TYPE_BUSINESS_NEWS:
            case Data.TYPE_INDUSTRY_TALK:
            case Data.TYPE_TOP_INFORMATION:
                getOtherNewsFromNet(refresh,mType,page,pagesize);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container adds the returned view itself.
        return inflater.inflate(R.layout.fragment_news, container, false);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mViewRefresh = view.findViewById(R.id.view_refresh);
        // The loading overlay stays until refresh() first receives rows.
        mViewRefresh.setVisibility(View.VISIBLE);

        mListView = (PullToRefreshListView) view.findViewById(R.id.list_view);


        // BOTH enables pulls from the top and the bottom, which arrive in onPullDownToRefresh and
        // onPullUpToRefresh.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);

        mListView.setOnRefreshListener(this);
        mListView.setOnItemClickListener(this);

        // The adapter starts empty and is kept in a field so refresh() can clear it and append to
        // it. getExView fills one row from one NewBean.
        mListView.setAdapter(adapter = new AdapterBestBase<NewBean>(getContext(), R.layout.item_new_item, new ArrayList<NewBean>()) {

            @Override
            protected void getExView(ViewHolder holder, NewBean newBean) {
                holder.setText(R.id.tv_title,newBean.getTitle());
                holder.setText(R.id.tv_content,newBean.getDescription());
                String thumb = newBean.getThumb();
                // A null or empty thumb skips the image load for that row.
                if(!TextUtils.isEmpty(thumb)){
                    // 相对路径的图片补上站点根地址
                    if(!(thumb.contains("http://pic.example")||thumb.contains("http://cdn.example"))){
                        // For example, a thumb of "/up/a.jpg" becomes URL_ROOT[1] followed by
                        // "/up/a.jpg"; a thumb containing either image host is used as it is.
                        thumb=URLConstant.URL_ROOT[1]+thumb;
                    }
                    Log.e(TAG,thumb);
                    // The same placeholder shows while loading and on error.
                    holder.setImageByUrl(R.id.image,thumb,R.mipmap.placeholder,R.mipmap.placeholder);
                }
            }
        });
        mListView.setOnScrollListener(this);

        // Each new view, also the one made again when the pager comes back to this page, loads
        // page 1 into its new adapter.
        page=1;
        getNetByType(REFRESH_DOWN);
    }


    /**
     * Converts each OtherNewsBean into a NewBean so one adapter can serve every type. A null or
     * empty result, like a failure, keeps the rows and only ends the pull.
     */
    private void getOtherNewsFromNet(final int refresh, int mType, int page, int pagesize) {
        ApiProvider.getOtherNews(mType, page, pagesize, new BaseCallBackList<OtherNewsBean>(OtherNewsBean.class, getContext(), false) {
            @Override
            public void Success(List<OtherNewsBean> t, Error error, int code) {
                if (t != null && t.size() > 0) {
                    // Sized to t.size() because each source item yields exactly one row.
                    List<NewBean> newsBeen = new ArrayList<NewBean>(t.size());

                    Iterator<OtherNewsBean> iterator = t.iterator();
                    while (iterator.hasNext()) {
                        OtherNewsBean next = iterator.next();
                        NewBean newBean = new NewBean(next.getTitle(), next.getPicture(), next.getDetail(), next.getData());
                        newsBeen.add(newBean);
                    }
                    refresh(refresh, newsBeen);
                } else {
                    refreshFailed(refresh);
                }
            }

            @Override
            public void onFailure(int code, String error) {
                refreshFailed(refresh);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * A tag other than the two known ones leaves the rows untouched but still ends the pull.
     */
    private void refresh(int refresh, List<NewBean> t) {
        if (refresh == REFRESH_DOWN) {
            adapter.clear();
            adapter.appendToList(t);
            adapter.notifyDataSetChanged();
        } else if (refresh == REFRESH_UP) {
            adapter.appendToList(t);
            adapter.notifyDataSetChanged();
        }
        // Ends the pull indicator for both kinds of pull.
        mListView.onRefreshComplete();
        if(mViewRefresh!=null){
            // Only the first successful load finds the overlay visible; later calls see it GONE
            // and skip this.
            if(mViewRefresh.getVisibility()==View.VISIBLE&&mListView!=null) {
                mViewRefresh.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Ends the pull of a failed or empty load. A pull-up gives back the page it advanced, so the
     * next pull-up asks for that page again.
     */
    private void refreshFailed(int refresh) {
        if (refresh == REFRESH_UP) {
            page--;
        }
        mListView.onRefreshComplete();
    }

    private void getNewFromNet(final int refresh,int classId, int page, int pagesize) {
        // classId here is the channel type passed from getNetByType.
        ApiProvider.getNews(classId, page, pagesize, new BaseCallBack<NewModelB>(NewModelB.class, getContext(), true) {
            @Override
            public void Success(NewModelB t, Error error, int code) {
                // Only a non-empty list reaches refresh(). Otherwise the current rows stay and the
                // pull ends.
                if(t!=null){
                    List<NewBean> list = t.getList();
                    if(list!=null&&list.size()>0){
                        refresh(refresh, list);
                        return;
                    }
                }
                refreshFailed(refresh);
            }

            @Override
            public void onFailure(int code, String msg) {
                refreshFailed(refresh);
            }
        });
    }



    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull-down always starts again from page 1, whatever was loaded before.
        page=1;
        getNetByType(REFRESH_DOWN);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The page is advanced before the request. For example, page 2 becomes 3, and if page 3
        // comes back empty or fails, refreshFailed sets it back to 2.
        page++;
        getNetByType(REFRESH_UP);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

        // The item is read through the list's own adapter, and a null item opens nothing.
        NewBean newBean = (NewBean) parent.getAdapter().getItem(position);
        if(newBean!=null){
            NewDetailActivity.start(getContext(),newBean);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // With no rows on screen, no direction is reported.
        if (mListView.getChildCount() > 0)
        {

            int[] location = new int[2];

            // 根据首个可见项的变化判断滑动方向
            if (firstVisibleItem != mListViewFirstItem) {
                // For example, first visible going from 4 to 5 calls ScrollToUp, and going from 5
                // to 3 calls ScrollToDown.
                if (firstVisibleItem > mListViewFirstItem) {
                    Log.e("--->", "向上滑动");
                    scrollCallback.ScrollToUp();
                } else {
                    Log.e("--->", "向下滑动");
                    scrollCallback.ScrollToDown();
                }
                // Later changes are measured from this index, so each step of the first visible
                // row fires the callback once.
                mListViewFirstItem = firstVisibleItem;
                mScreenY = location[1];
            } else {
                if (mScreenY > location[1]) {
                    Log.i("--->", "->向上滑动");
                    scrollCallback.ScrollToUp();
                } else if (mScreenY < location[1]) {
                    Log.i("--->", "->向下滑动");
                    scrollCallback.ScrollToDown();
                }
                mScreenY = location[1];
            }
        }

    }
}
