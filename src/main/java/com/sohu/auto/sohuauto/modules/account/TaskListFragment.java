/*
 * Daily-task screen that requests a task list from the credits network service and shows each
 * task's description, reward, progress bar and icon. The inflated layout is placed inside the
 * ProgressFragment base view, which shows a spinner until the request callback switches to the
 * content or to the no-data state. The uid sent is the stored credits-shop id when a logged-in
 * user has one, and "0" when no user is logged in or the user has no mobile. The login button
 * registers this fragment on EventBus just before opening login, so a login-success event hides
 * the button and reloads the list. onDestroy unregisters the fragment again.
 */
package com.sohu.auto.sohuauto.modules.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sohu.auto.sohuauto.R;
import com.sohu.auto.sohuauto.base.BaseActivity;
import com.sohu.auto.sohuauto.base.BaseListViewHolder;
import com.sohu.auto.sohuauto.base.ProgressFragment;
import com.sohu.auto.sohuauto.base.SimpleListAdapter;
import com.sohu.auto.sohuauto.modules.account.activity.LoginActivity;
import com.sohu.auto.sohuauto.modules.account.entitys.CreditsBaseJson;
import com.sohu.auto.sohuauto.modules.account.entitys.TaskInfo;
import com.sohu.auto.sohuauto.network.CoinNetwork;
import com.sohu.auto.sohuauto.modules.searchcar.utils.ActionbarUtils;
import com.sohu.auto.sohuauto.utils.StringUtils;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class TaskListFragment extends ProgressFragment {

    private SimpleListAdapter<TaskInfo> adapter;
    /**
     * The same list object is held by the adapter, so getTaskList replaces its contents in place
     * and never assigns a new list.
     */
    private List<TaskInfo> lst = new ArrayList<TaskInfo>();
    private Button btnLogin;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_task_list,
                container, false);

        // The base class builds the progress wrapper. setContentView then puts the task layout
        // inside it, which is why baseView is returned and not view.
        View baseView = super.onCreateView(inflater, container,
                savedInstanceState);

        bindViews(inflater, view);
        this.setContentView(view);
        // The spinner stays until getTaskList's callback calls showContent or showNoData.
        showProgress();
        initList();
        return baseView;
    }

    private void initList() {
        String uid = "0";

        // A logged-in user with no stored credits-shop id and no mobile also requests with uid "0".
        if (sohuAutoNewsApplication.saaUserInfo == null) {

            getTaskList(uid);

        } else {

            //如果之前获取用户Id不为空, 则取该保存的
            if (!StringUtils.isEmpty(sohuAutoNewsApplication.UserCreditsShopId)) {

                getTaskList(sohuAutoNewsApplication.UserCreditsShopId);

            } else if (!StringUtils.isEmpty(sohuAutoNewsApplication.saaUserInfo.mobile)) {

                getUID();

            } else {

                getTaskList(uid);

            }
        }
    }

    /**
     * 按名称通过反射取得drawable资源Id
     */
    private Integer getResourceId(String drawableResName) {
        // Stays null when the name is empty or R.drawable has no field with that name.
        Integer resourceId = null;

        if (!StringUtils.isEmpty(drawableResName)) {
            try {
                // Looks up the generated static field by name, so f.get(null) needs no instance.
                // For example, "task_list_check" yields that drawable's int id.
                Field f = R.drawable.class.getDeclaredField(drawableResName);
                resourceId = Integer.parseInt(f.get(null).toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return resourceId;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so the button also reflects a login done on another screen.
        if (sohuAutoNewsApplication.passportUserInfo == null) {
            btnLogin.setVisibility(View.VISIBLE);
        } else {
            btnLogin.setVisibility(View.GONE);
        }
    }

    private void bindViews(LayoutInflater inflater, View view) {
        initActionbar(inflater);

        adapter = new SimpleListAdapter<TaskInfo>(lst, R.layout.task_list_item, false) {

            @Override
            public void convert(TaskInfo data,
                                BaseListViewHolder holder) {

                BaseListViewHolder.setText(holder, R.id.tv_task_name, data.desc);
                // Concatenating with "" turns the reward into text for setText.
                BaseListViewHolder.setText(holder, R.id.tv_task_reward_val, data.credits + "");

                // For example, value 2 and maxValue 5 render as "2/5" with the 2 in the accent
                // colour. The max is set before the progress because ProgressBar clamps progress
                // to its current max, and on a recycled row that max could still be the previous
                // task's.
                String progressHtml = "<font color='#fd745d'>" + data.value
                        + "</font>/" + data.maxValue;

                ((TextView) holder.getView(R.id.tv_current_progress)).setText(Html.fromHtml(progressHtml));

                ((ProgressBar) holder.getView(R.id.task_list_pb_progress)).setMax(data.maxValue);
                ((ProgressBar) holder.getView(R.id.task_list_pb_progress)).setProgress(data.value);

                ((ImageView)
                        holder.getView(R.id.iv_index_pic)).setImageResource(data.resourceId);
            }
        };

        ListView lv = (ListView) view.findViewById(R.id.lv_task_list);
        lv.setAdapter(adapter);

        btnLogin = (Button) view.findViewById(R.id.btn_login);

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Unregistering first keeps register from failing when the button is tapped again
                // while the fragment is already subscribed.
                EventBus.getDefault().unregister(TaskListFragment.this);
                EventBus.getDefault().register(TaskListFragment.this);

                Intent login = new Intent(getActivity(), LoginActivity.class);
                startActivity(login);
            }
        });
    }

    /**
     * EventBus delivers the login-success event to this method, matched by the onEvent name and
     * the parameter type.
     */
    public void onEvent(LoginFragment.LoginSuccessEventInfo loginSuccessEventInfo) {
        btnLogin.setVisibility(View.GONE);
        getUID();
    }

    /**
     * 初始化ActionBar
     */
    private void initActionbar(LayoutInflater inflater) {

        View actionbarView = inflater.inflate(R.layout.actionbar_back_title,
                null);
        ActionbarUtils.initActionBarContent((BaseActivity) getActivity(),
                actionbarView);
        setActionTitle(actionbarView, "每日任务");
        setActionBack(actionbarView);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops event delivery once the fragment is destroyed, so onEvent cannot touch its views.
        EventBus.getDefault().unregister(this);
    }

    private void getUID() {

        // Returns without any request when there is no user or no mobile. Otherwise it loads the
        // list only if a credits-shop id is already stored.
        if (sohuAutoNewsApplication.saaUserInfo == null || StringUtils.isEmpty(sohuAutoNewsApplication.saaUserInfo.mobile)) {
            return;
        }

        if (!StringUtils.isEmpty(sohuAutoNewsApplication.UserCreditsShopId)) {
            getTaskList(sohuAutoNewsApplication.UserCreditsShopId);
        }
    }

    private void getTaskList(String uid) {
        CoinNetwork.getInstance().getTaskList(uid, new Callback<CreditsBaseJson<List<TaskInfo>>>() {
            @Override
            public void success(CreditsBaseJson<List<TaskInfo>> taskInfoCreditsBaseJson, Response response) {

                // Code 0 means success. A null body or any other code skips the update but still
                // reaches showContent, so the earlier rows stay on screen.
                if (taskInfoCreditsBaseJson != null && taskInfoCreditsBaseJson.Code == 0) {

                    for (TaskInfo taskInfo : taskInfoCreditsBaseJson.Result) {

                        // Types 0, 1 and 2 get the drawables named below. Any other type keeps the
                        // resourceId the parsed object already holds.
                        switch (taskInfo.type) {
                            case 0:
                                taskInfo.resourceId = getResourceId("task_list_check");
                                break;
                            case 1:
                                taskInfo.resourceId = getResourceId("task_list_comment");
                                break;
                            case 2:
                                taskInfo.resourceId = getResourceId("task_list_ask_price");
                                break;
                        }
                    }

                    // Refills the list the adapter already holds, so notifyDataSetChanged redraws
                    // the rows from the new results.
                    lst.clear();
                    lst.addAll(taskInfoCreditsBaseJson.Result);
                    adapter.notifyDataSetChanged();
                }

                showContent();
            }

            @Override
            public void failure(RetrofitError error) {
                error.printStackTrace();

                // A network or parsing failure shows the no-data state in place of the list.
                showNoData();
            }
        });
    }


}
