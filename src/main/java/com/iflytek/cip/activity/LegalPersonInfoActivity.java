/*
 * Collects a company's legal representative details (name, ID card number, unified social credit
 * code, company name, and an ID expiry date or a long-term flag) and passes them to
 * LegalPersonCertifyActivity. onCreate prefills the credit code and company name from the stored
 * CIPAccount of the current userId. It then attaches text watchers that call onNextBtnClickable,
 * so the next button is enabled only while every required field is non-blank. The tag on
 * timeCheck, "yes" or "no", is the shared long-term flag: onClick toggles it, and
 * onNextBtnClickable and nextStep read it to decide whether the expiry date is required and sent.
 */
package com.iflytek.cip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.android.framework.annotation.ViewInject;
import com.iflytek.android.framework.base.BaseActivity;
import com.iflytek.android.framework.toast.BaseToast;
import com.iflytek.android.framework.util.StringUtils;
import com.iflytek.cip.R;
import com.iflytek.cip.application.CIPApplication;
import com.iflytek.cip.customview.DoubleDatePickerDialog;
import com.iflytek.cip.dao.CIPAccountDao;
import com.iflytek.cip.domain.CIPAccount;
import com.iflytek.cip.util.CommUtil;
import com.iflytek.cip.util.SysCode;
import com.zhy.autolayout.AutoRelativeLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * @Description: 单位法人信息采集
 */
public class LegalPersonInfoActivity extends BaseActivity {


    /**
     * Fields whose annotation carries listenerName and methodName send their clicks to onClick
     * below; the other fields are plain view bindings.
     */
    @ViewInject(id = R.id.ll_back, listenerName = "onClick", methodName = "onClick")
    private LinearLayout backLinear;

    @ViewInject(id = R.id.legal_person_name)
    private EditText nameEdt;

    @ViewInject(id = R.id.legal_person_card)
    private EditText cardEdt;

    @ViewInject(id = R.id.legal_person_company_shxydmz)
    private EditText shxydm;
    @ViewInject(id = R.id.legal_person_company_name)
    private EditText companyEdt;


    @ViewInject(id = R.id.toWhen)
    private TextView timeText;


    @ViewInject(id = R.id.register_btnRegister, listenerName = "onClick", methodName = "onClick")
    private Button nextBtn;

    @ViewInject(id = R.id.chooseTime)
    private ImageView timeImg;

    /**
     * Today's date as yyyy-MM-dd, set once in onCreate; nextStep requires the chosen expiry date
     * to be on or after it.
     */
    private String currentTime;

    @ViewInject(id = R.id.isLongTerm, listenerName = "onClick", methodName = "onClick")
    private LinearLayout isLongTerm;

    @ViewInject(id = R.id.timeCheck)
    private ImageView timeCheck;

    @ViewInject(id = R.id.time)
    private TextView textView;
    @ViewInject(id = R.id.ly)
    private AutoRelativeLayout lyAuto;

    /**
     * Uses the yyyy-MM-dd pattern, the same shape the date picker callback writes into timeText,
     * so the two strings can be compared by isDateOneBigger.
     */
    private SimpleDateFormat simpleDateFormat;

    private CIPAccountDao cipAccountDao;
    private CIPAccount cipAccount;
    private CIPApplication application;
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_legal_person_info);

        // The button starts disabled, and only onNextBtnClickable turns it on.
        nextBtn.setClickable(false);
        application = (CIPApplication) getApplication();

        cipAccountDao = new CIPAccountDao(this);
        // The account is looked up by the userId kept in the application, and the lines below use
        // it without a null check, so a stored account for that user must exist.
        cipAccount = cipAccountDao.getAccountByUserId(application.getString("userId"));

        if (!StringUtils.isBlank(cipAccount.getUSC_CODE())) {
            // Any double quotes stored around the credit code are removed before it is shown.
            shxydm.setText(cipAccount.getUSC_CODE().replace("\"", ""));
        }
        // The long-term flag must be set before any watcher fires, because onNextBtnClickable and
        // nextStep call getTag().toString() on it.
        timeCheck.setTag("no");
        // Prefilling happens before the watchers are attached, so these setText calls do not run
        // onNextBtnClickable, and the button stays disabled until the user edits a field or
        // toggles long-term.
        companyEdt.setText(cipAccount.getName());

        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        currentTime = simpleDateFormat.format(new Date());


        // Each of the five watchers does the same thing after every edit: it re-evaluates whether
        // the next button may be enabled.
        nameEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {

                onNextBtnClickable();


            }
        });

        cardEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {


                onNextBtnClickable();

            }
        });

        shxydm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {


                onNextBtnClickable();

            }
        });

        companyEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {


                onNextBtnClickable();

            }
        });

        // timeText is filled only by the date picker callback, so this watcher is what re-checks
        // the button after a date is chosen.
        timeText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {

                onNextBtnClickable();

            }
        });

        timeImg.setOnClickListener(new View.OnClickListener() {
            // The calendar is created once with the listener, so every dialog opens at the date on
            // which the activity was created.
            Calendar cal;

            {
                cal = Calendar.getInstance();

            }

            @Override
            public void onClick(View v) {
                DoubleDatePickerDialog ddpd = new DoubleDatePickerDialog(LegalPersonInfoActivity.this,
                        0,
                        new DoubleDatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker startDatePicker, int startYear, int startMonthOfYear,
                                                  int startDayOfMonth, DatePicker endDatePicker, int endYear, int
                                                              endMonthOfYear, int endDayOfMonth) {

                                // The month index is zero-based, hence the +1. An index below 9
                                // means a one-digit month that gets a leading zero, and days up to
                                // 9 get one too. Example: index 2 and day 5 give year-03-05, while
                                // index 10 and day 21 give year-11-21.
                                if (startMonthOfYear < 9) {
                                    if (startDayOfMonth <= 9) {
                                        timeText.setText(startYear + "-0" + (startMonthOfYear + 1) + "-0" + startDayOfMonth);
                                    } else {
                                        timeText.setText(startYear + "-0" + (startMonthOfYear + 1) + "-" + startDayOfMonth);
                                    }
                                } else {
                                    if (startDayOfMonth <= 9) {
                                        timeText.setText(startYear + "-" + (startMonthOfYear + 1) + "-0" + startDayOfMonth);
                                    } else {
                                        timeText.setText(startYear + "-" + (startMonthOfYear + 1) + "-" + startDayOfMonth);
                                    }
                                }
                            }

                        },
                        cal.get(Calendar.YEAR),
                        cal.get(Calendar.MONTH),
                        cal.get(Calendar.DAY_OF_MONTH),
                        true
                );


                ddpd.show();


            }


        });


    }


    private void onNextBtnClickable() {

        // When long-term is chosen the expiry date is not required, so only four fields are
        // checked; otherwise timeText must be non-blank as well.
        if ("yes".equals(timeCheck.getTag().toString())) {
            if (StringUtils.isNotBlank(nameEdt.getText().toString())
                    && StringUtils.isNotBlank(cardEdt.getText().toString())
                    && StringUtils.isNotBlank(companyEdt.getText().toString())
                    && StringUtils.isNotBlank(shxydm.getText().toString())) {

                nextBtn.setClickable(true);
                // The enabled state is shown by the title colour, and the disabled state by the
                // bg_login_btn_unable drawable.
                nextBtn.setBackgroundResource(R.color.title_color);
            } else {
                nextBtn.setClickable(false);
                nextBtn.setBackgroundResource(R.drawable.bg_login_btn_unable);
            }
        } else {
            if (StringUtils.isNotBlank(nameEdt.getText().toString())
                    && StringUtils.isNotBlank(cardEdt.getText().toString())
                    && StringUtils.isNotBlank(companyEdt.getText().toString())
                    && StringUtils.isNotBlank(timeText.getText().toString())
                    && StringUtils.isNotBlank(shxydm.getText().toString())) {

                nextBtn.setClickable(true);
                nextBtn.setBackgroundResource(R.color.title_color);
            } else {
                nextBtn.setClickable(false);
                nextBtn.setBackgroundResource(R.drawable.bg_login_btn_unable);
            }
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                this.finish();
                break;

            case R.id.isLongTerm:

                // Toggles the flag between "no" and "yes", swaps the checkbox image and hides
                // lyAuto while long-term is chosen. It then re-evaluates the button, since the set
                // of required fields has changed.
                String tag = timeCheck.getTag().toString();

                if ("no".equals(tag)) {
                    timeCheck.setTag("yes");
                    timeCheck.setBackgroundResource(R.drawable.legal_checked);
                    lyAuto.setVisibility(View.GONE);

                } else {
                    timeCheck.setTag("no");
                    timeCheck.setBackgroundResource(R.drawable.legal_uncheck);
                    lyAuto.setVisibility(View.VISIBLE);

                }
                onNextBtnClickable();
                break;

            case R.id.register_btnRegister://跳转到法定代表人身份证验证

                nextStep();

                break;
            default:
                break;
        }
    }


    /**
     * Parses both strings as yyyy-MM-dd and returns true when the first is on or after the second.
     * Example: equal dates give true, so an expiry date of today passes, while a date one day
     * earlier gives false.
     */
    public static boolean isDateOneBigger(String firstText, String secondText) {
        boolean isBigger = false;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date firstDate = null;
        Date secondDate = null;
        try {
            firstDate = sdf.parse(firstText);
            secondDate = sdf.parse(secondText);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (firstDate.getTime() >= secondDate.getTime()) {
            isBigger = true;
        } else if (firstDate.getTime() < secondDate.getTime()) {
            isBigger = false;
        }
        return isBigger;
    }

    private void nextStep() {
        // Checks run in order and stop at the first failure, each with its own toast: ID card
        // format, then credit code format, then, only when long-term is off, an expiry date not
        // before currentTime.
        if (!CommUtil.checkIdcard(cardEdt.getText().toString())) {
            BaseToast.showToastNotRepeat(this, "请输入正确的身份证号", SysCode.TOAST_TIME);
        } else if (!CommUtil.isSHXYDM(shxydm.getText().toString())) {
            BaseToast.showToastNotRepeat(this, "请输入正确的统一社会信用代码", SysCode.TOAST_TIME);
        } else if ("no".equals(timeCheck.getTag().toString()) && !isDateOneBigger(timeText.getText().toString(), currentTime)) {
            BaseToast.showToastNotRepeat(this, "请输入正确有效期", SysCode.TOAST_TIME);
        } else {
            Intent intent = new Intent(this, LegalPersonCertifyActivity.class);
            intent.putExtra("legal_person_name", nameEdt.getText().toString());
            intent.putExtra("legal_person_card", cardEdt.getText().toString());
            intent.putExtra("legal_person_shxydmz", shxydm.getText().toString());
            // Long-term is sent as an empty expiry string, so the next screen receives the key in
            // either case.
            if ("yes".equals(timeCheck.getTag().toString())) {

                intent.putExtra("legal_person_time", "");
            } else {
                intent.putExtra("legal_person_time", timeText.getText().toString());
            }
            intent.putExtra("legal_person_company_name", companyEdt.getText().toString());
            // Uses request code 6, which onActivityResult below does not check.
            startActivityForResult(intent, 6);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A success from the certification screen closes this screen as well, so the user does not
        // come back to the filled form; any other result leaves it open for edits.
        if (resultCode == RESULT_OK) {
            finish();

        }
    }

}
