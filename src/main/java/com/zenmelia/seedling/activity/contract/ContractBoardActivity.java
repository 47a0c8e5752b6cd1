/*
 * Hosts a contract detail screen with seven tabs, each a clickable row plus an indicator view,
 * that swap fragments inside R.id.mFramelayout. initView reads contractId from the launching
 * intent, wires every row to onClick and shows the basics fragment first. onClick creates each
 * tab's fragment on first use, caches it in its field, and passes it with the current one to
 * FragmentUtils.showFragment before repainting the tab strip through setSelectTab. The contract
 * record arrives later through setAgreementVo, which stores it for the renew action and decides
 * whether the renew title button appears, so that button's click relies on the record being stored
 * first.
 */
package com.zenmelia.seedling.activity.contract;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmelia.seedling.R;
import com.zenmelia.seedling.activity.BaseActivity;
import com.zenmelia.seedling.fragment.contract.ContractBasicsFragment;
import com.zenmelia.seedling.fragment.contract.ContractBillFragment;
import com.zenmelia.seedling.fragment.contract.ContractGatheringFragment;
import com.zenmelia.seedling.fragment.contract.ContractInvoiceFragment;
import com.zenmelia.seedling.fragment.contract.ContractOrderFragment;
import com.zenmelia.seedling.fragment.contract.ContractQuotaionFragment;
import com.zenmelia.seedling.fragment.contract.ContractWarehouseFragment;
import com.zenmelia.seedling.modle.AgreementVo;
import com.zenmelia.seedling.utils.DateUtil;
import com.zenmelia.seedling.utils.FragmentUtils;

import java.util.Date;

/**
 * 合同视图页面Activity
 */
public class ContractBoardActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Title-bar renew button, hidden in initView; it becomes visible through setRightTextView,
     * which setAgreementVo calls only after storing agreementVo.
     */
    private TextView rightTextView;
    /**
     * Clickable tab rows; each pairs with the mV view of the same suffix, and setSelectTab paints
     * the chosen row white and the rest #F5F5F5.
     */
    private RelativeLayout mRlOrder;
    private RelativeLayout mRlQuotation;
    private RelativeLayout mRlBasics;
    private RelativeLayout mRlWarehouse;
    private RelativeLayout mRlBill;
    private RelativeLayout mRlInvoice;
    private RelativeLayout mRlGathering;
    /**
     * Indicator views under the tabs: the selected one is VISIBLE and the others INVISIBLE, so
     * they keep their space and the strip does not shift.
     */
    private View mVOrder;
    private View mVQuotation;
    private View mVBasics;
    private View mVWarehouse;
    private View mVBill;
    private View mVInvoice;
    private View mVGathering;
    /**
     * Contract id from the intent extra "contractId", passed to every tab fragment's constructor.
     */
    private String contractId;
    /**
     * One cached fragment per tab, created on the first click (basics already in initView) and
     * reused, so switching back shows the same instance.
     */
    private ContractBasicsFragment basicsFragment;
    private ContractQuotaionFragment quotaionFragment;
    private ContractOrderFragment orderFragment;
    private ContractWarehouseFragment warehouseFragment;
    private ContractBillFragment billFragment;
    private ContractInvoiceFragment invoiceFragment;
    private ContractGatheringFragment gatheringFragment;
    /**
     * Contract record supplied through setAgreementVo; the renew click reads its tid and pattern.
     */
    private AgreementVo agreementVo;
    /**
     * Fragment now shown in the frame; each showFragment call replaces it with the returned value,
     * and it is passed back in on the next switch.
     */
    private Fragment mCurrentFragment = null;

    @Override
    public int getLayoutId() {
        return R.layout.act_contract_board;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        initStandardTitle(R.color.home_colorPrimary, R.mipmap.back, 0, "合同详情", this);
        contractId = getIntent().getStringExtra("contractId");
        mVBasics = findViewById(R.id.v_basics);
        mRlBasics = findViewById(R.id.rl_basics);
        mRlBasics.setOnClickListener(this);
        mVQuotation = findViewById(R.id.v_quotation);
        mRlQuotation = findViewById(R.id.rl_quotation);
        mRlQuotation.setOnClickListener(this);
        mVOrder = findViewById(R.id.v_order);
        mRlOrder = findViewById(R.id.rl_order);
        mRlOrder.setOnClickListener(this);
        mVWarehouse = findViewById(R.id.v_warehouse);
        mRlWarehouse = findViewById(R.id.rl_warehouse);
        mRlWarehouse.setOnClickListener(this);
        mVBill = findViewById(R.id.v_bill);
        mRlBill = findViewById(R.id.rl_bill);
        mRlBill.setOnClickListener(this);
        mVInvoice = findViewById(R.id.v_invoice);
        mRlInvoice = findViewById(R.id.rl_invoice);
        mRlInvoice.setOnClickListener(this);
        mVGathering = findViewById(R.id.v_gathering);
        mRlGathering = findViewById(R.id.rl_gathering);
        mRlGathering.setOnClickListener(this);

        // Like the warehouse fragment, the basics one also receives this activity. Showing it here
        // makes basics the first visible tab, but setSelectTab is not called, so the strip keeps
        // its inflated colors until a tab is clicked.
        basicsFragment = new ContractBasicsFragment(contractId, this);
        mCurrentFragment = FragmentUtils.showFragment(this, R.id.mFramelayout,
                mCurrentFragment, basicsFragment, "basics");
        rightTextView = findViewById(R.id.rightTextView);
        rightTextView.setText("合同续签");
        // Starts hidden; setAgreementVo reveals it once the contract's end date has passed.
        rightTextView.setVisibility(View.GONE);
        rightTextView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // leftBack runs for every click before the switch, whatever view was tapped.
        leftBack(v);
        switch (v.getId()) {
            case R.id.rightTextView:
                //合同签约返回前一页
                Intent intent = new Intent(this, RenewContractActivity.class);
                // tid is turned into a string by concatenation, so a null tid would arrive as
                // "null"; pattern goes as the "type" extra.
                intent.putExtra("tid", "" + agreementVo.getTid());
                intent.putExtra("type", agreementVo.getPattern());
                startActivity(intent);
                // finish closes this screen, so going back from the renew screen does not return
                // here.
                finish();
                break;
            case R.id.rl_basics:
                // Lazy creation; the same pattern repeats for every tab below, differing only in
                // the field, the constructor arguments, the tag and the tab index.
                if (basicsFragment == null) {
                    basicsFragment = new ContractBasicsFragment(contractId, this);
                }
                mCurrentFragment = FragmentUtils.showFragment(this, R.id.mFramelayout,
                        mCurrentFragment, basicsFragment, "basics");
                // Repaint the strip after the fragment switch; indices 1 to 7 follow the row order
                // basics, quotation, order, warehouse, bill, invoice, gathering.
                setSelectTab(1);
                break;
            case R.id.rl_quotation:
                if (quotaionFragment == null) {
                    quotaionFragment = new ContractQuotaionFragment(contractId);
                }
                mCurrentFragment = FragmentUtils.showFragment(this, R.id.mFramelayout,
                        mCurrentFragment, quotaionFragment, "quotaion");
                setSelectTab(2);
                break;
            case R.id.rl_order:
                if (orderFragment == null) {
                    orderFragment = new ContractOrderFragment(contractId);
                }
                mCurrentFragment = FragmentUtils.showFragment(this, R.id.mFramelayout,
                        mCurrentFragment, orderFragment, "order");
                setSelectTab(3);
                break;
            case R.id.rl_warehouse:
                if (warehouseFragment == null) {
                    warehouseFragment = new ContractWarehouseFragment(this, contractId);
                }
                mCurrentFragment = FragmentUtils.showFragment(this, R.id.mFramelayout,
                        mCurrentFragment, warehouseFragment, "warehouse");
                setSelectTab(4);
                break;
            case R.id.rl_bill:
                if (billFragment == null) {
                    billFragment = new ContractBillFragment(contractId);
                }
                mCurrentFragment = FragmentUtils.showFragment(this, R.id.mFramelayout,
                        mCurrentFragment, billFragment, "bill");
                setSelectTab(5);
                break;
            case R.id.rl_invoice:
                if (invoiceFragment == null) {
                    invoiceFragment = new ContractInvoiceFragment(contractId);
                }
                mCurrentFragment = FragmentUtils.showFragment(this, R.id.mFramelayout,
                        mCurrentFragment, invoiceFragment, "invoice");
                setSelectTab(6);
                break;
            case R.id.rl_gathering:
                if (gatheringFragment == null) {
                    gatheringFragment = new ContractGatheringFragment(contractId);
                }
                mCurrentFragment = FragmentUtils.showFragment(this, R.id.mFramelayout,
                        mCurrentFragment, gatheringFragment, "gathering");
                setSelectTab(7);
                break;
            default:
                break;
        }

    }

    /**
     * Public hook to show or hide the renew button with a View visibility constant such as
     * View.VISIBLE or View.GONE.
     */
    public void setRightTextView(int visibility) {
        rightTextView.setVisibility(visibility);
    }

    /**
     * Each case writes all seven rows and indicators, so the result does not depend on the
     * previous selection. For example, setSelectTab(3) makes the order row white with its
     * indicator visible and every other row #F5F5F5 with its indicator invisible. A value outside
     * 1 to 7 matches no case and changes nothing.
     */
    private void setSelectTab(int i) {
        switch (i) {
            case 1:
                mRlBasics.setBackgroundColor(Color.WHITE);
                mVBasics.setVisibility(View.VISIBLE);
                mRlQuotation.setBackgroundColor(Color.parseColor("#F5F5F5"));
                mVQuotation.setVisibility(View.INVISIBLE);
                mRlOrder.setBackgroundColor(Color.parseColor("#F5F5F5"));
                mVOrder.setVisibility(View.INVISIBLE);
                mRlWarehouse.setBackgroundColor(Color.parseColor("#F5F5F5"));
                mVWarehouse.setVisibility(View.INVISIBLE);
                mRlBill.setBackgroundColor(Color.parseColor("#F5F5F5"));
                mVBill.setVisibility(View.INVISIBLE);
                mRlInvoice.setBackgroundColor(Color.parseColor("#F5F5F5"));
                mVInvoice.setVisibility(View.INVISIBLE);
                mRlGathering.setBackgroundColor(Color.parseColor("#F5F5F5"));
                mVGathering.setVisibility(View.INVISIBLE);
                break;
            case 2:
                mRlBasics.setBackgroundColor(Color.parseColor("#F5F5F5"));
                mVBasics.setVisibility(View.INVISIBLE);
                mRlQuotation.setBackgroundColor(Color.WHITE);
                mVQuotation.setVisibility(View.VISIBLE);
                mRlOrder.setBackgroundColor(Color.parseColor("#F5F5F5"));
                mVOrder.setVisibility(View.INVISIBLE);
                mRlWarehouse.setBackgroundColor(Color.parseColor("#F5F5F5"));
                mVWarehouse.setVisibility(View.INVISIBLE);
                mRlBill.setBackgroundColor(Color.parseColor("#F5F5F5"));
                mVBill.setVisibility(View.INVISIBLE);
                mRlInvoice.setBackgroundColor(Color.parseColor("#F5F5F5"));
                mVInvoice.setVisibility(View.INVISIBLE);
                mRlGathering.setBackgroundColor(Color.parseColor("#F5F5F5"));
                mVGathering.setVisibility(View.INVISIBLE);
                break;
            case 3:
                mRlBasics.setBackgroundColor(Color.parseColor("#F5F5F5"));
                mVBasics.setVisibility(View.INVISIBLE);
                mRlQuotation.setBackgroundColor(Color.parseColor("#F5F5F5"));
                mVQuotation.setVisibility(View.INVISIBLE);
                mRlOrder.setBackgroundColor(Color.WHITE);
                mVOrder.setVisibility(View.VISIBLE);
                mRlWarehouse.setBackgroundColor(Color.parseColor("#F5F5F5"));
                mVWarehouse.setVisibility(View.INVISIBLE);
                mRlBill.setBackgroundColor(Color.parseColor("#F5F5F5"));
                mVBill.setVisibility(View.INVISIBLE);
                mRlInvoice.setBackgroundColor(Color.parseColor("#F5F5F5"));
                mVInvoice.setVisibility(View.INVISIBLE);
                mRlGathering.setBackgroundColor(Color.parseColor("#F5F5F5"));
                mVGathering.setVisibility(View.INVISIBLE);
                break;
            case 4:
                mRlBasics.setBackgroundColor(Color.parseColor("#F5F5F5"));
                mVBasics.setVisibility(View.INVISIBLE);
                mRlQuotation.setBackgroundColor(Color.parseColor("#F5F5F5"));
                mVQuotation.setVisibility(View.INVISIBLE);
                mRlOrder.setBackgroundColor(Color.parseColor("#F5F5F5"));
                mVOrder.setVisibility(View.INVISIBLE);
                mRlWarehouse.setBackgroundColor(Color.WHITE);
                mVWarehouse.setVisibility(View.VISIBLE);
                mRlBill.setBackgroundColor(Color.parseColor("#F5F5F5"));
                mVBill.setVisibility(View.INVISIBLE);
                mRlInvoice.setBackgroundColor(Color.parseColor("#F5F5F5"));
                mVInvoice.setVisibility(View.INVISIBLE);
                mRlGathering.setBackgroundColor(Color.parseColor("#F5F5F5"));
                mVGathering.setVisibility(View.INVISIBLE);
                break;
            case 5:
                mRlBasics.setBackgroundColor(Color.parseColor("#F5F5F5"));
                mVBasics.setVisibility(View.INVISIBLE);
                mRlQuotation.setBackgroundColor(Color.parseColor("#F5F5F5"));
                mVQuotation.setVisibility(View.INVISIBLE);
                mRlOrder.setBackgroundColor(Color.parseColor("#F5F5F5"));
                mVOrder.setVisibility(View.INVISIBLE);
                mRlWarehouse.setBackgroundColor(Color.parseColor("#F5F5F5"));
                mVWarehouse.setVisibility(View.INVISIBLE);
                mRlBill.setBackgroundColor(Color.WHITE);
                mVBill.setVisibility(View.VISIBLE);
                mRlInvoice.setBackgroundColor(Color.parseColor("#F5F5F5"));
                mVInvoice.setVisibility(View.INVISIBLE);
                mRlGathering.setBackgroundColor(Color.parseColor("#F5F5F5"));
                mVGathering.setVisibility(View.INVISIBLE);
                break;
            case 6:
                mRlBasics.setBackgroundColor(Color.parseColor("#F5F5F5"));
                mVBasics.setVisibility(View.INVISIBLE);
                mRlQuotation.setBackgroundColor(Color.parseColor("#F5F5F5"));
                mVQuotation.setVisibility(View.INVISIBLE);
                mRlOrder.setBackgroundColor(Color.parseColor("#F5F5F5"));
                mVOrder.setVisibility(View.INVISIBLE);
                mRlWarehouse.setBackgroundColor(Color.parseColor("#F5F5F5"));
                mVWarehouse.setVisibility(View.INVISIBLE);
                mRlBill.setBackgroundColor(Color.parseColor("#F5F5F5"));
                mVBill.setVisibility(View.INVISIBLE);
                mRlInvoice.setBackgroundColor(Color.WHITE);
                mVInvoice.setVisibility(View.VISIBLE);
                mRlGathering.setBackgroundColor(Color.parseColor("#F5F5F5"));
                mVGathering.setVisibility(View.INVISIBLE);
                break;
            case 7:
                mRlBasics.setBackgroundColor(Color.parseColor("#F5F5F5"));
                mVBasics.setVisibility(View.INVISIBLE);
                mRlQuotation.setBackgroundColor(Color.parseColor("#F5F5F5"));
                mVQuotation.setVisibility(View.INVISIBLE);
                mRlOrder.setBackgroundColor(Color.parseColor("#F5F5F5"));
                mVOrder.setVisibility(View.INVISIBLE);
                mRlWarehouse.setBackgroundColor(Color.parseColor("#F5F5F5"));
                mVWarehouse.setVisibility(View.INVISIBLE);
                mRlBill.setBackgroundColor(Color.parseColor("#F5F5F5"));
                mVBill.setVisibility(View.INVISIBLE);
                mRlInvoice.setBackgroundColor(Color.parseColor("#F5F5F5"));
                mVInvoice.setVisibility(View.INVISIBLE);
                mRlGathering.setBackgroundColor(Color.WHITE);
                mVGathering.setVisibility(View.VISIBLE);
                break;
        }
    }


    // 合同详情中基础合同
    public void setAgreementVo(AgreementVo agreementVo) {
        // Stored before the date check, so the renew click can read it once the button shows.
        this.agreementVo = agreementVo;
        // endDt is parsed with the pattern yyyy-MM-dd and then compared with the current time in
        // milliseconds.
        Date date = DateUtil.str2Date(agreementVo.getEndDt(), "yyyy-MM-dd");
        Date date1 = new Date();
        // Only an end date strictly earlier than now shows the renew button; otherwise visibility
        // is left as it was and is never hidden again here.
        if (date.getTime() < date1.getTime()) {
            setRightTextView(View.VISIBLE);
        }
    }

    /**
     * Lets other code read the record stored by setAgreementVo; null until that call.
     */
    public AgreementVo getAgreementVo() {
        return agreementVo;
    }
}
