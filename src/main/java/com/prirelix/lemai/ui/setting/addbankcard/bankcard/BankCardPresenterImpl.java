/*
 * Loads the user's bank cards with the stored token and uid, wraps them in one BankCardJiMAdapter,
 * and hands that adapter to the view. The loaded entries are also kept in cards so a position from
 * the view can be mapped back to an entry. A tap returns that entry as the activity result; a
 * confirmed unbind deletes it by id and then reloads the whole list. Every request goes into one
 * CompositeDisposable, which getLayoutId clears.
 */
package com.prirelix.lemai.ui.setting.addbankcard.bankcard;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.prirelix.lemai.R;
import com.prirelix.lemai.adapter.delegateadapter.redpacket.BankCardJiMAdapter;
import com.prirelix.lemai.data.entry.BankCardEntry;
import com.prirelix.lemai.data.response.BankCardListResponse;
import com.prirelix.lemai.network.ApiSubscriber;
import com.prirelix.lemai.network.BaseResponse;
import com.prirelix.lemai.network.api2.ApiClient;
import com.prirelix.lemai.utils.PrefsUtils;
import com.prirelix.lemai.utils.UiUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BankCardPresenterImpl implements BankCardContract.BankCardPresenter {

    /**
     * Holds the child adapters that the view shows; showCards receives this same list object.
     */
    private final List<DelegateAdapter.Adapter> appDelegates = new LinkedList<>();
    private final BankCardContract.BankCardView view;
    private final ApiClient api;
    private final CompositeDisposable disposables;
    /**
     * A copy of the last loaded entries, in the same order as the list given to the adapter, so a
     * position from the view picks out the card that is shown there.
     */
    private final List<BankCardEntry> cards = new ArrayList<>();

    BankCardPresenterImpl(BankCardContract.BankCardView view) {
        this.view = view;
        // The view receives this presenter at construction; the activity keeps no reference of its
        // own.
        this.view.setPresenter(this);
        api = new ApiClient();
        disposables = new CompositeDisposable();
    }

    @Override
    public void initView() {
        // Token and uid are read again on every load, so a reload uses whatever login is stored at
        // that moment.
        String token = PrefsUtils.getToken(UiUtils.getContext());
        String uid = PrefsUtils.getUid(UiUtils.getContext());

        addDisposable(api.getBankCardList(token, uid)
                .subscribeWith(new ApiSubscriber<BankCardListResponse>() {
                    @Override
                    public void onNext(BankCardListResponse baseResponse) {
                        onCardsLoaded(baseResponse);
                    }

                    // A failed load still stops the refresh indicator and reports state 2. The
                    // shown adapters and cards are left unchanged.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.refresh();
                        view.select(2);
                    }

                    private void onCardsLoaded(BankCardListResponse data) {
                        view.refresh();
                        view.select(3);
                        // A null response leaves both lists as they were but still reports state 3
                        // and onChanged(false). Both lists are emptied only here, when the new
                        // cards arrive, so a reload does not add a second adapter or duplicate
                        // cards, and a tap while it is pending or after it failed finds the card
                        // that is shown.
                        if (data != null) {
                            appDelegates.clear();
                            cards.clear();
                            List<BankCardEntry> bankCardEntries = data.getCards();
                            assert bankCardEntries != null;
                            cards.addAll(bankCardEntries);

                            // Both spacings are 10dp converted to pixels, so the first card sits
                            // 10dp below the top and the cards are 10dp apart.
                            LinearLayoutHelper layoutHelper_list = new LinearLayoutHelper();
                            layoutHelper_list.setPaddingTop(UiUtils.dp2px(10));
                            layoutHelper_list.setDividerHeight(UiUtils.dp2px(10));
                            appDelegates.add(new BankCardJiMAdapter(view.getHostActivity(), bankCardEntries, layoutHelper_list));
                            //showCards
                            view.showCards(appDelegates);
                        }
                        view.onChanged(false);
                    }
                })
        );
    }

    @Override
    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void getLayoutId() {
        // Clearing disposes every pending list and unbind request, and the composite can still
        // take later requests.
        disposables.clear();
    }

    /**
     * position must lie in 0 to cards.size() - 1, or get throws. With three cards, position 2
     * returns the third entry under "data" with RESULT_OK, and the activity then finishes.
     */
    @Override
    public void onCardSelected(Activity activity, int position) {
        final BankCardEntry selectedCard = cards.get(position);
        Intent intent = new Intent();
        intent.putExtra("data", selectedCard);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @Override
    public void showUnbindDialog(final int position) {
        // The dialog only asks for confirmation: the card is looked up only when the positive
        // button runs unbindCard, and cancel just dismisses the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getHostActivity());
        builder.setMessage(R.string.unbind_sure);
        builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                unbindCard(position);
            }
        });
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();


    }

    private void unbindCard(final int position) {
        view.showLoading();
        // The id comes from the cards list as it stands at confirmation; for position 1 it is the
        // second card's id.
        String cardId = cards.get(position).getId();
        String uid = PrefsUtils.getUid(UiUtils.getContext());
        String token = PrefsUtils.getToken(UiUtils.getContext());
        addDisposable(api.deleteBankCard(cardId, token, uid)
                .subscribeWith(new ApiSubscriber<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        onUnbindSuccess(baseResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.hideLoading();
                    }

                    // hideLoading runs right after the reload is started, not when it ends,
                    // because initView only subscribes to the request.
                    private void onUnbindSuccess(BaseResponse data) {
                        // Reloads the whole list, which replaces cards and adapters when the new
                        // list arrives.
                        initView();
                        view.hideLoading();

                    }
                }));
    }
}
