/*
 * Form for a maintenance request with a title, responsible employees, customer, description and
 * amount. The two picker icons open CompanyPersonnelActivity and ClienteleActivity, each given the
 * current selection as "itemdata". Picks come back through the two @Subscribe handlers on the main
 * thread, which fill in the display text and the ids kehu_id and weihu_id. The submit button runs
 * verify and then saveMaintenance. That method sends the request through NetSerivce, shows or
 * hides the CustomDialog from the response callbacks, and finishes the activity on success.
 */
package com.zenmelia.seedling.activity.warehouse.botany;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.activity.synergy.ClienteleActivity;
import com.zenmelia.seedling.activity.synergy.CompanyPersonnelActivity;
import com.zenmelia.seedling.dialog.CustomDialog;
import com.zenmelia.seedling.modle.CustomerVo;
import com.zenmelia.seedling.modle.EmployeeObj;
import com.zenmelia.seedling.modle.EventListObj;
import com.zenmelia.seedling.modle.EventObj;
import com.zenmelia.seedling.modle.SaveMaintenanceObj;
import com.zenmelia.seedling.modle.UserObj;
import com.zenmelia.seedling.net.netmodle.BaseTask;
import com.zenmelia.seedling.net.netservice.NetSerivce;
import com.zenmelia.seedling.utils.PreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MaintainActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_title,et_maintain_intro,et_maintain_money;
    private TextView et_maintain_principal,et_clientele,tv_commint;
    private ImageView iv_clientele,iv_maintain_principal;
    private NetSerivce netSerivce;
    private CustomerVo customerVo_data;
    /**
     * Selected employees keyed by Integer. Each employee event replaces the whole map, and the map
     * is handed back to the picker as "itemdata".
     */
    private HashMap<Integer, EmployeeObj> employeeObjs_data = new HashMap<>();
    /**
     * kehu_id holds the one chosen customer's tid as text, and weihu_id holds the chosen
     * employees' tids joined by commas. Both stay null until a pick arrives.
     */
    private String kehu_id,weihu_id;
    private UserObj userObj;
    private CustomDialog customDialog;
    @Override
    public int getLayoutId() {
        return R.layout.act_maintain;
    }

    @Override
    public void initData() {
        netSerivce = new NetSerivce(MaintainActivity.this);
        customDialog = new CustomDialog(MaintainActivity.this);
        userObj = (UserObj) PreferencesUtil.getPreferences(this, "user");
    }

    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, R.string.maintain_service, this);
        et_title = findViewById(R.id.et_title);
        et_maintain_principal = findViewById(R.id.et_maintain_principal);
        et_clientele = findViewById(R.id.et_clientele);
        et_maintain_intro = findViewById(R.id.et_maintain_intro);
        et_maintain_money = findViewById(R.id.et_maintain_money);
        tv_commint = findViewById(R.id.tv_commint);
        iv_clientele = findViewById(R.id.iv_clientele);
        iv_maintain_principal = findViewById(R.id.iv_maintain_principal);

        iv_clientele.setOnClickListener(MaintainActivity.this);
        iv_maintain_principal.setOnClickListener(MaintainActivity.this);
        tv_commint.setOnClickListener(MaintainActivity.this);
    }

    @Override
    public void onClick(View v) {
        leftBack(v);
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.iv_maintain_principal:
                intent.setClass(MaintainActivity.this, CompanyPersonnelActivity.class);
                // A HashMap is Serializable, so the selection can travel as an extra.
                // isMainEmployer is passed as true.
                intent.putExtra("itemdata", employeeObjs_data);
                intent.putExtra("isMainEmployer", true);
                startActivity(intent);
                break;
            case R.id.iv_clientele:
                intent.setClass(MaintainActivity.this, ClienteleActivity.class);
                intent.putExtra("itemdata", customerVo_data);
                startActivity(intent);
                break;
            case R.id.tv_commint:
                // verify shows a toast for the first empty field and returns false, so nothing is
                // sent.
                if(verify()){
                    saveMaintenance();
                }
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventObj message) {
        // Only the customer-list action is handled; events with any other action are ignored.
        if (message.getAction().equals("客户列表")) {
            customerVo_data = (CustomerVo) message.getObj();
            kehu_id = "";
            CustomerVo data = (CustomerVo) message.getObj();
            et_clientele.setText(data.getName());
            // The name is shown in et_clientele, and the tid is kept separately as the id that
            // gets submitted.
            kehu_id = data.getTid() + "";

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventListObj message) {
        // Example: employees with tid 3 named A and tid 9 named B give weihu_id "3,9" and the text
        // "A,B". The order follows the map's values. An empty map leaves both null, which empties
        // the principal text, so verify then stops at that field.
        if (message.getAction().equals("员工列表")) {
            // Both values are rebuilt from scratch, so an earlier pick does not carry over.
            weihu_id =null;
            String names = null;
            employeeObjs_data = (HashMap<Integer, EmployeeObj>) message.getList();
            List<EmployeeObj> employeeObjs_list = new ArrayList<>(employeeObjs_data.values());
            for (int i = 0; i < employeeObjs_list.size(); i++) {
                EmployeeObj data = employeeObjs_list.get(i);
                if(weihu_id!=null){
                    weihu_id = weihu_id+","+data.getTid();
                }else
                    weihu_id = data.getTid()+"";
                if (TextUtils.isEmpty(names)) {
                    names = data.getName() + "";
                } else {
                    names = names + "," + data.getName();
                }
            }
            et_maintain_principal.setText(names);
        }
    }

    /**
     * Checks title, principal, customer and amount in that order and stops at the first empty one.
     * The description is optional.
     */
    private boolean verify(){
        if(TextUtils.isEmpty(et_title.getText().toString())){
            showToast(R.string.please_input_title);
            return false;
        }
        if(TextUtils.isEmpty(et_maintain_principal.getText().toString())){
            showToast(R.string.please_input_maintain_principal);
            return false;
        }
        if(TextUtils.isEmpty(et_clientele.getText().toString())){
            showToast(R.string.please_input_clientele);
            return false;
        }
        if(TextUtils.isEmpty(et_maintain_money.getText().toString())){
            showToast(R.string.please_input_money);
            return false;
        }
        return true;
    }

    /**
     * 保存后期维护请求信息
     */
    private void saveMaintenance(){
        // The amount field takes whole numbers only (its inputType is number); verify only checks
        // that it is not empty, so a digit string beyond long range still throws here.
        netSerivce.saveMaintenance(et_title.getText().toString(),kehu_id,weihu_id,et_maintain_intro.getText().toString()
                ,Long.parseLong(et_maintain_money.getText().toString()),userObj.getUserId(),0xaaabab, new BaseTask.ResponseListener<SaveMaintenanceObj>() {
            @Override
            public void loginFail(int todo) {
                showDialogForError(todo);
                customDialog.dismiss();
            }

            @Override
            public void onSuccess(SaveMaintenanceObj data, int todo) {
                // The response data is not read. The dialog is closed and the form finishes, which
                // returns the user to the previous screen.
                customDialog.dismiss();
                finish();
            }

            @Override
            public void onFail(int todo, String message) {
                // The server's failure message is shown, and the form stays open for a retry.
                customDialog.dismiss();
                showToast(message.toString());
            }

            @Override
            public void onStart(int todo) {
                // Shown when the request starts; each of the three outcome callbacks dismisses it.
                customDialog.show();
            }

        });
    }
}
