/*
 * Renders a grid of pay levels followed by one full-width row for choosing the pay way and
 * entering a coupon code. Tapping a level moves the highlight and reports its index to
 * PayCallback.onLevelSelected. The two pay-way radios are kept mutually exclusive, and the choice
 * is recorded in payWay. The pay-way row's view holder stores its code input, verify button and
 * coupon text in adapter fields, so applyTicket, resetTicket and setVerifyInput act on that row
 * from outside and only work once it exists. The verify button hands the typed code to
 * PayCallback.onVerify, and the coupon area posts the selected level on RxBus.
 */
package com.solvimex.kerkrstudent.ui.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.labelview.LabelView;
import com.solvimex.kerkrstudent.BaseAppLike;
import com.solvimex.kerkrstudent.util.event.RxBus;
import com.solvimex.kerkrstudent.common.listener.PayCallback;
import com.solvimex.kerkrstudent.util.InputMethodUtils;
import com.solvimex.kerkrstudent.bean.PayLevelBean;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;

import von.oeron.dne.R;

public class PayLevelAdapter extends RecyclerView.Adapter {

    private List<PayLevelBean.PayLevel> levels;
    /**
     * Index into levels of the highlighted entry; starts at 0, so the first level is selected
     * before any tap.
     */
    private int selectedLevel = 0;
    /**
     * Gives the column count for span sizes and finds the old selection's on-screen view when the
     * selection moves.
     */
    private GridLayoutManager layoutManager;
    private PayCallback payListener;
    /**
     * This field, verifyButton and ticketView are filled by PayWayViewHolder's constructor, not by
     * this class, and stay null until the pay-way row is created.
     */
    private EditText verifyInput;
    /**
     * 0 when weixinRadio is chosen and 1 for alipayRadio; starts at 0.
     */
    private int payWay = 0;
    private TextView verifyButton;
    private TextView ticketView;

    public PayLevelAdapter(GridLayoutManager layoutManager, List<PayLevelBean.PayLevel> levels, PayCallback payListener) {
        this.layoutManager = layoutManager;
        this.levels = levels;
        this.payListener = payListener;

    }

    public int getSelectedLevel(){
        return selectedLevel;
    }

    /**
     * A level cell takes one column, while the pay-way row and any other type take the full span
     * count. For example, with 3 columns and 3 levels the levels fill one grid row and the pay-way
     * row sits alone below them.
     */
    public int getSpanSize(int position) {
        int span;
        switch (getItemViewType(position)) {
            case 0 : span = 1;
                break;
            default: span = layoutManager.getSpanCount();
                break;
        }
        return span;
    }

    /**
     * Does nothing while the pay-way row has not been created.
     */
    public void setVerifyInput(String code) {
        if (verifyInput != null) verifyInput.setText(code);
    }

    /**
     * Once a coupon is accepted, locks the code input and the verify button. "FID" shows fixed
     * text. Other codes format code and discount through label_verify_money. It then reports
     * selectedLevel to payListener again. Does nothing before the pay-way row is created.
     */
    public void applyTicket(String code, String discount) {
        if (verifyInput != null && verifyButton != null) {
            if ("FID".equals(code)){
                verifyInput.setEnabled(false);
                verifyButton.setText("有效");
                verifyButton.setBackgroundDrawable(null);
                verifyButton.setEnabled(false);
            } else {
                verifyInput.setEnabled(false);
                verifyButton.setText(String.format(BaseAppLike.getAppContext().getString(R.string.label_verify_money), code, discount));
                verifyButton.setBackgroundDrawable(null);
                verifyButton.setEnabled(false);
            }
            ticketView.setText("选取抵用券");
            payListener.onLevelSelected(selectedLevel);
        }
    }

    public int getPayWay() {
        return payWay;
    }

    /**
     * Puts title and oil into ticketView through label_verify_money, then unlocks the code input
     * and verify button and clears the typed code. The view fields are used directly, so the
     * pay-way row must already exist.
     */
    public void resetTicket(String title,String oil){
        ticketView.setText(String.format(BaseAppLike.getAppContext().getString(R.string.label_verify_money), title, oil));
        verifyButton.setEnabled(true);
        verifyButton.setText("验证");
        verifyInput.setEnabled(true);
        verifyInput.setText("");
        verifyInput.clearFocus();
    }

    @Override
    public int getItemCount() {
        // Levels plus one trailing pay-way row, e.g. 3 levels give 4 items. With no levels, the
        // pay-way row is left out too.
        return levels.isEmpty() ? 0 : levels.size() + 1;
    }

    // Pay levels use type 0, the trailing pay-way row uses type 1
    @Override
    public int getItemViewType(int position) {
        // When levels is empty the item count is 0, so -1 is never used for a bound row.
        return levels.isEmpty() ? -1 : position < levels.size() ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PayLevelViewHolder) {
            final PayLevelBean.PayLevel level = levels.get(position);
            ((PayLevelViewHolder) holder).levelLayout.setSelected(position == selectedLevel);
            ((PayLevelViewHolder) holder).levelPrice.setSelected(position == selectedLevel);
            StringBuffer priceText = new StringBuffer();

            // Keeps up to four decimals, rounding up, e.g. 12.34561 prints as 12.3457 and 20.0
            // prints as 20.
            DecimalFormat df = new DecimalFormat("#.####");
            df.setRoundingMode(RoundingMode.CEILING);

            // The text is the present price, then originalOil in litres, e.g. a price of 100 and
            // an oil amount of 50 give "100元/50L".
            priceText.append(df.format(level.getPresentPrice()))
                    .append("元/")
                    .append(df.format(level.getOriginalOil()))
                    .append("L");

            ((PayLevelViewHolder) holder).levelPrice.setText(priceText);

            // A promotion value of 1 shows the buy-and-bonus line; any other value hides it.
            if (level.getPromotion() == 1) {

                double presentOil = level.getPresentOil();
                double originalOil = level.getOriginalOil();

                // The bonus is the difference, e.g. presentOil 55 and originalOil 50 give 5, shown
                // as "买50L送5L". The (int) cast drops any fraction, so 5.8 shows as 5.
                double bonusOil = presentOil - originalOil;

                StringBuffer info = new StringBuffer("买")
                        .append(df.format(originalOil))
                        .append("L")
                        .append("送")
                        .append((int) bonusOil)
                        .append("L");

                ((PayLevelViewHolder) holder).salesText.setVisibility(View.VISIBLE);
                ((PayLevelViewHolder) holder).salesText.setText(info);

            } else {
                ((PayLevelViewHolder) holder).salesText.setVisibility(View.GONE);
            }

            // The corner label is shown only when isCorner is 1, with getCorner as its text.
            if (level.getIsCorner() == 1) {
                ((PayLevelViewHolder) holder).hotLabel.setVisibility(View.VISIBLE);
                ((PayLevelViewHolder) holder).hotLabel.setText(level.getCorner());
            } else {
                ((PayLevelViewHolder) holder).hotLabel.setVisibility(View.GONE);
            }

            ((PayLevelViewHolder) holder).levelLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the level that is already selected does nothing.
                    if (position != selectedLevel) {
                        if (selectedLevel != -1 && layoutManager != null){
                            // The old selection is cleared through its on-screen view. If it has
                            // scrolled off, findViewByPosition returns null, and its state is
                            // corrected when it is next bound, since binding compares the position
                            // with selectedLevel.
                            View selectedView = layoutManager.findViewByPosition(selectedLevel);
                            if (selectedView != null) {
                                View text = selectedView.findViewById(R.id.tv_pay_level);
                                View layout = selectedView.findViewById(R.id.rl_pay_level);
                                text.setSelected(false);
                                layout.setSelected(false);
                            }
                        }
                        // The new row is marked directly rather than through a rebind, and the
                        // index is then reported.
                        selectedLevel = position;
                        ((PayLevelViewHolder) holder).levelPrice.setSelected(true);
                        ((PayLevelViewHolder) holder).levelLayout.setSelected(true);
                        if (payListener != null) payListener.onLevelSelected(position);
                    }

                }
            });

        } else if (holder instanceof PayWayViewHolder) {

            ((PayWayViewHolder) holder).weixinRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Only the checked radio acts. Unchecking the other radio fires that radio's
                    // listener with isChecked false, which does nothing, so the pair cannot loop.
                    if (isChecked) {
                        payWay = 0;
                        ((PayWayViewHolder) holder).alipayRadio.setChecked(false);
                    }
                }
            });

            ((PayWayViewHolder) holder).alipayRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        payWay = 1;
                        ((PayWayViewHolder) holder).weixinRadio.setChecked(false);
                    }
                }
            });

            ((PayWayViewHolder) holder).weixinLayout.setOnClickListener(new View.OnClickListener() {
                // The whole row is tappable. Checking the radio also fires its own listener, which
                // sets the same payWay value.
                @Override
                public void onClick(View v) {
                    ((PayWayViewHolder) holder).weixinRadio.setChecked(true);
                    payWay = 0;
                    ((PayWayViewHolder) holder).alipayRadio.setChecked(false);
                }
            });

            ((PayWayViewHolder) holder).alipayLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((PayWayViewHolder) holder).alipayRadio.setChecked(true);
                    payWay = 1;
                    ((PayWayViewHolder) holder).weixinRadio.setChecked(false);
                }
            });

            // verifyButton is the adapter field set by this row's holder, not a field of the
            // holder.
            verifyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (payListener != null) {
                        String input = verifyInput.getText().toString();
                        // Empty input is ignored; otherwise the keyboard is hidden before the code
                        // goes to onVerify.
                        if (!TextUtils.isEmpty(input)) {
                            InputMethodUtils.hideSoftInput(verifyInput, verifyInput.getContext());
                            payListener.onVerify(input);
                        }
                    }
                }
            });

            ((PayWayViewHolder) holder).ticketLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("RxBusHelper","view");
                    // Posts the selected level object itself, not its index.
                    RxBus.post(levels.get(selectedLevel));
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 inflates a level cell and type 1 the pay-way row.
        if (viewType == 0) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pay_level_view, parent, false);
            return new PayLevelViewHolder(itemView);
        } else if (viewType == 1) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pay_way_view, parent, false);
            return new PayWayViewHolder(itemView);
        }

        // Any other type yields null. The only other type getItemViewType returns is -1, and only
        // for an empty list, which has no items.
        return null;
    }

    class PayLevelViewHolder extends RecyclerView.ViewHolder {

        private TextView levelPrice;
        private RelativeLayout levelLayout;
        private TextView salesText;
        private LabelView hotLabel;

        public PayLevelViewHolder(View itemView) {
            super(itemView);
            levelLayout = itemView.findViewById(R.id.rl_pay_level);
            levelPrice = itemView.findViewById(R.id.tv_pay_level);
            salesText = itemView.findViewById(R.id.tv_sales);
            hotLabel = itemView.findViewById(R.id.lv_hot);
        }
    }


    class PayWayViewHolder extends RecyclerView.ViewHolder {

        private RadioButton weixinRadio;
        private RadioButton alipayRadio;
        private RelativeLayout weixinLayout;
        private RelativeLayout alipayLayout;
        private LinearLayout ticketLayout;

        /**
         * Besides its own views, stores the code input, verify button and coupon text in the
         * enclosing adapter's fields. Each newly created pay-way holder therefore replaces the
         * views that applyTicket, resetTicket and setVerifyInput use.
         */
        public PayWayViewHolder(View itemView) {
            super(itemView);
            weixinRadio = itemView.findViewById(R.id.rb_pay_weixin);
            alipayRadio = itemView.findViewById(R.id.rb_pay_alipay);
            verifyInput = itemView.findViewById(R.id.et_input_verify);
            verifyButton = itemView.findViewById(R.id.btn_verify);
            weixinLayout = itemView.findViewById(R.id.rl_pay_weixin);
            alipayLayout = itemView.findViewById(R.id.rl_pay_alipay);
            ticketLayout = itemView.findViewById(R.id.ll_ticket);
            ticketView = itemView.findViewById(R.id.tv_ticket_select);
        }
    }
}
