/*
 * Paged notice list for the stored user that picks one of two list endpoints by the user's boss
 * flag, fills a RecyclerView through MessageAdapter, and drives SmartRefreshLayout pull-to-refresh
 * and load-more. nextPage, beforePage, maxPage and isLoad are shared between the listeners and the
 * response callbacks. A listener sets them before a request, and the callback uses them to choose
 * between appending and replacing, to finish the matching spinner and to roll the page back on
 * failure. Tapping an unread notice first marks it read over the network and reloads page 0, while
 * read notices open MessageDetailsActivity directly.
 */
package com.zenmelia.seedling.activity.personalcenter;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.adpter.MessageAdapter;
import com.zenmelia.seedling.dialog.CustomDialog;
import com.zenmelia.seedling.modle.NoticeList;
import com.zenmelia.seedling.modle.NoticeObj;
import com.zenmelia.seedling.modle.UserObj;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.net.netservice.NetSerivce;
import com.zenmelia.seedling.utils.PreferencesUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MessageActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    /**
     * nextPage is the zero-based page to request, and beforePage holds the page to restore when a
     * request fails or returns nothing. maxPage starts unbounded and is replaced by the server's
     * total page count after each non-null response.
     */
    private int nextPage = 0, beforePage = 0, maxPage = Integer.MAX_VALUE;
    /**
     * True while the current request is a load-more (append) and false for a refresh or the first
     * load (replace); it is set before each request and read in the callbacks.
     */
    public boolean isLoad = false;
    private ArrayList<NoticeList> data_list;
    private MessageAdapter messageAdapter;
    private LinearLayout leftLayout;
    private CustomDialog customDialog;
    private NetSerivce netSerivce;
    private UserObj userObj;
    /**
     * True when the stored user's getIsBoss() is 1, which selects getMessage and readNotice;
     * otherwise getVendorMessage and readVendorNotice are used.
     */
    private boolean is_vendor = false;
    @Override
    public int getLayoutId() {
        return R.layout.act_message;
    }

    @Override
    public void initData() {
        // Reads the user saved under the "user" key. userObj, customDialog and netSerivce set here
        // are all used by the first request that initView sends, so this must run before initView.
        userObj = (UserObj) PreferencesUtil.getPreferences(this, "user");
        if (userObj.getIsBoss() == 1)
            is_vendor = true;
        customDialog = new CustomDialog(this);
        netSerivce = new NetSerivce(this);
    }

    public void setLoad(boolean isLoad) {
        this.isLoad = isLoad;
    }

    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, R.string.message_affiche, this);
        recyclerView = this.findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this).setSpinnerStyle(SpinnerStyle.Translate));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this).setSpinnerStyle(SpinnerStyle.Translate));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Saving the current page lets onFail put nextPage back if the refresh fails.
                beforePage = nextPage;
                nextPage = 0;
                // Re-enables load-more in case an earlier empty page had switched it off.
                refreshlayout.setLoadmoreFinished(false);
                setLoad(false);
                if (is_vendor){
                    getMessage();
                }else {
                    getVendorMessage();
                }
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                setLoad(true);
                beforePage = nextPage;
                nextPage++;
                // Example: after a response with getTotalPages() 3, maxPage is 3, so page indices
                // 1, 2 and 3 are still requested. A further pull makes nextPage 4, which is rolled
                // back to 3 with a no-more-data toast and no request.
                if (nextPage > maxPage) {
                    nextPage = beforePage;
                    showToast(R.string.no_more_data);
                    // No request is sent on this path, so the load-more spinner has to be closed
                    // here.
                    refreshlayout.finishLoadmore(0, true);
                } else {
                    if (is_vendor){
                        getMessage();
                    }else {
                        getVendorMessage();
                    }
                }
            }
        });
        data_list = new ArrayList<>();
        messageAdapter = new MessageAdapter(data_list, this, this);
        recyclerView.setAdapter(messageAdapter);
        messageAdapter.setOnItemClickListener(new MessageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Unread items (read status 0) go through the network mark-read call, which opens
                // the details itself. Any other item opens MessageDetailsActivity at once with the
                // NoticeList as a serializable extra.
                if (data_list.get(position).getReadStauts() == 0) {
                    if (is_vendor){
                        readNotice(data_list.get(position).getTid(), data_list.get(position));
                    }else {
                        readVendorNotice(data_list.get(position).getTid(), data_list.get(position));
                    }
                } else {
                    Intent intent = new Intent();
                    intent.setClass(MessageActivity.this, MessageDetailsActivity.class);
                    intent.putExtra("message_data", data_list.get(position));
                    startActivity(intent);
                }
            }
        });
        // First load: nextPage is 0 and isLoad is false, so the response replaces the list.
        if (is_vendor){
            getMessage();
        }else {
            getVendorMessage();
        }
    }

    @Override
    public void onClick(View v) {
        leftBack(v);
    }

    /**
     * 获取消息列表
     */
    private void getMessage() {
        // Requests page nextPage with 10 items per page; the callbacks below make every page-state
        // update for this request.
        netSerivce.noticeList(userObj.getUserId(), "", nextPage, 10, 11185066, new BaseTask.ResponseListener<NoticeObj>() {
            @Override
            public void onStart(int todo) {
                customDialog.show();
            }

            @Override
            public void onSuccess(NoticeObj data, int todo) {
                if (data != null) {
                    // maxPage follows the server's latest total so the load-more bound stays in
                    // step with it.
                    maxPage = data.getTotalPages();
                    List<NoticeList> list_data = data.getContent();
                    if (isLoad) {
                        refreshLayout.finishLoadmore(0, true);
                    } else {
                        refreshLayout.finishRefresh(0, true);
                    }
                    customDialog.dismiss();
                    if (list_data != null && list_data.size() > 0) {
                        // A refresh replaces the list and a load-more appends to it. data_list was
                        // handed to the adapter, so notifyDataSetChanged redraws it.
                        if (!isLoad) {
                            data_list.clear();
                        }
                        data_list.addAll(list_data);
                        messageAdapter.notifyDataSetChanged();
                    } else {
                        if (isLoad) {
                            // Empty page on load-more: restore the previous index and stop further
                            // load-more until the next refresh.
                            nextPage = beforePage;
                            refreshLayout.setLoadmoreFinished(true);
                            showToast(R.string.no_more_data);
                        } else {
                            // Empty first page: reset both indices to 0 and show an empty list.
                            beforePage = nextPage = 0;
                            data_list.clear();
                            messageAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    // A null body is handled like an empty page, but the spinner has to be
                    // finished here because the block above did not run.
                    if (isLoad) {
                        refreshLayout.finishLoadmore(0, true);
                        nextPage = beforePage;
                        refreshLayout.setLoadmoreFinished(true);
                        showToast(R.string.no_more_data);
                    } else {
                        refreshLayout.finishRefresh(0, true);
                        beforePage = nextPage = 0;
                        data_list.clear();
                        messageAdapter.notifyDataSetChanged();
                    }
                    customDialog.dismiss();
                }
            }

            @Override
            public void onFail(int todo, String msg) {
                // Passing false marks the refresh or load-more as failed. nextPage is rolled back
                // so the same page is requested next time, and the items already shown are kept.
                if (isLoad) {
                    refreshLayout.finishLoadmore(0, false);
                } else {
                    refreshLayout.finishRefresh(0, false);
                }
                nextPage = beforePage;
                showToast(msg.toString());
                customDialog.dismiss();
            }

            @Override
            public void loginFail(int code) {
                // Hands the code to showDialogForError and closes the progress dialog; the page
                // indices are not changed on this path.
                showDialogForError(code);
                customDialog.dismiss();
            }
        });
    }

    private void getVendorMessage() {
        // Same paging and callback handling as getMessage, but against findNoticeForSupplierList.
        // A change to one of the two usually has to be mirrored in the other.
        netSerivce.findNoticeForSupplierList(userObj.getUserId(), "",  nextPage, 10, 11185066, new BaseTask.ResponseListener<NoticeObj>() {
            @Override
            public void onStart(int todo) {
                customDialog.show();
            }

            @Override
            public void onSuccess(NoticeObj data, int todo) {
                if (data != null) {
                    maxPage = data.getTotalPages();
                    List<NoticeList> list_data = data.getContent();
                    if (isLoad) {
                        refreshLayout.finishLoadmore(0, true);
                    } else {
                        refreshLayout.finishRefresh(0, true);
                    }
                    customDialog.dismiss();
                    if (list_data != null && list_data.size() > 0) {
                        if (!isLoad) {
                            data_list.clear();
                        }
                        data_list.addAll(list_data);
                        messageAdapter.notifyDataSetChanged();
                    } else {
                        if (isLoad) {
                            nextPage = beforePage;
                            refreshLayout.setLoadmoreFinished(true);
                            showToast(R.string.no_more_data);
                        } else {
                            beforePage = nextPage = 0;
                            data_list.clear();
                            messageAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    if (isLoad) {
                        refreshLayout.finishLoadmore(0, true);
                        nextPage = beforePage;
                        refreshLayout.setLoadmoreFinished(true);
                        showToast(R.string.no_more_data);
                    } else {
                        refreshLayout.finishRefresh(0, true);
                        beforePage = nextPage = 0;
                        data_list.clear();
                        messageAdapter.notifyDataSetChanged();
                    }
                    customDialog.dismiss();
                }
            }

            @Override
            public void onFail(int todo, String msg) {
                if (isLoad) {
                    refreshLayout.finishLoadmore(0, false);
                } else {
                    refreshLayout.finishRefresh(0, false);
                }
                nextPage = beforePage;
                showToast(msg.toString());
                customDialog.dismiss();
            }

            @Override
            public void loginFail(int code) {
                showDialogForError(code);
                customDialog.dismiss();
            }
        });
    }

    /**
     * Marks one notice read. On a non-null response it reloads from page 0 as a refresh, posts the
     * event, then opens the details.
     */
    private void readNotice(int notice_id, NoticeList data_item) {
        // On failure or a null body the item stays unread in the list and no detail screen opens.
        netSerivce.readNotice(userObj.getUserId(), notice_id, 11185068, new BaseTask.ResponseListener() {
            @Override
            public void onStart(int todo) {
                customDialog.show();
            }

            @Override
            public void onSuccess(Object data, int todo) {
                customDialog.dismiss();
                if (data != null) {
                    // Same state reset as a pull-to-refresh, so the reload from page 0 replaces
                    // the list. Items from later pages that were loaded earlier are dropped until
                    // they are loaded again.
                    beforePage = nextPage;
                    nextPage = 0;
                    refreshLayout.setLoadmoreFinished(false);
                    setLoad(false);
                    getMessage();
                    EventBus.getDefault().post("homefragment");
                    Intent intent = new Intent();
                    intent.setClass(MessageActivity.this, MessageDetailsActivity.class);
                    intent.putExtra("message_data", data_item);
                    startActivity(intent);
                }
            }

            @Override
            public void onFail(int todo, String msg) {
                showToast(msg.toString());
                customDialog.dismiss();
            }

            @Override
            public void loginFail(int code) {
                showDialogForError(code);
                customDialog.dismiss();
            }
        });
    }

    private void readVendorNotice(int notice_id, NoticeList data_item) {
        // Mirrors readNotice, but reloads through getVendorMessage and posts no EventBus event.
        netSerivce.readVendorNotice(userObj.getUserId(), notice_id, 11185068, new BaseTask.ResponseListener() {
            @Override
            public void onStart(int todo) {
                customDialog.show();
            }

            @Override
            public void onSuccess(Object data, int todo) {
                customDialog.dismiss();
                if (data != null) {
                    beforePage = nextPage;
                    nextPage = 0;
                    refreshLayout.setLoadmoreFinished(false);
                    setLoad(false);
                    getVendorMessage();
                    Intent intent = new Intent();
                    intent.setClass(MessageActivity.this, MessageDetailsActivity.class);
                    intent.putExtra("message_data", data_item);
                    startActivity(intent);
                }
            }

            @Override
            public void onFail(int todo, String msg) {
                showToast(msg.toString());
                customDialog.dismiss();
            }

            @Override
            public void loginFail(int code) {
                showDialogForError(code);
                customDialog.dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posts the "homefragment" string on the default EventBus when the screen is destroyed, in
        // addition to the post made after each successful readNotice.
        EventBus.getDefault().post("homefragment");
    }
}
