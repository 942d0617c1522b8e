/*
 * Keeps the offline cart as an in-memory list of CartItem objects, shown through a single item
 * adapter. initView seeds the list with three unchecked items with counts 2, 4 and 4. Each action
 * changes an item's checked flag or count, notifies the adapter where a row changed, and
 * recomputes the total of the checked items' counts for the view. selectItem and removeItem also
 * push the select-all state back to the view. initView must run before any other action, because
 * the list and adapter are created there.
 */
package com.prirelix.lemai.ui.shoppingcart.offlineorder;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.prirelix.lemai.adapter.delegateadapter.ShoppingCartOfflineOrderItemAdapter;
import com.prirelix.lemai.data.entry.CartItem;
import com.prirelix.lemai.utils.UiUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ShoppingCartOfflinePresenterImpl implements ShoppingCartOfflineContract.ShoppingCartOfflinePresenter {
    private final ShoppingCartOfflineContract.ShoppingCartOfflineView view;
    private final CompositeDisposable disposables;
    /**
     * Indices here match both the positions the view passes in and the item adapter's row
     * positions.
     */
    private ArrayList<CartItem> cartItems;
    private ShoppingCartOfflineOrderItemAdapter itemAdapter;

    @Override
    public void initView() {

        initRecyclerView();
    }

    @Override
    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void unsubscribe() {
        disposables.clear();
    }


    /**
     * The adapter list handed to showItems; it holds the one item adapter.
     */
    private final List<DelegateAdapter.Adapter> selectedItems = new LinkedList<>();

    public ShoppingCartOfflinePresenterImpl(ShoppingCartOfflineContract.ShoppingCartOfflineView view) {
        this.view = view;
        // Hands itself to the view, which calls back into it from its own initView and on row
        // events.
        this.view.setPresenter(this);
        disposables = new CompositeDisposable();
    }

    @Override
    public void selectItem(boolean isChecked,int position){
        updateItem(cartItems.get(position),isChecked,position);
        // Example: with items 0 and 1 checked, checking item 2 makes isAllChecked true and ticks
        // the select-all box without running selectAll again.
        view.setCheckBoxChecked(isAllChecked());
    }

    private void updateItem(CartItem cartItem,boolean isChecked,int position){
        cartItem.setChecked(isChecked);
        itemAdapter.notifyItemChanged(position);
        updateTotal();
    }

    @Override
    public void selectAll(boolean isChecked){
        for(int i=0;i<cartItems.size();i++){
            CartItem cartItem = cartItems.get(i);
            cartItem.setChecked(isChecked);
        }
        // There is no select-all sync here, because this call comes from the box itself; checking
        // all items gives 2+4+4=10.
        updateTotal();
        itemAdapter.notifyDataSetChanged();
    }

    @Override
    public void removeItem(int position){
        // Later items shift down one index; for example, removing index 1 from counts [2,4,4]
        // leaves [2,4].
        cartItems.remove(position);
        itemAdapter.notifyItemRemoved(position);
        updateTotal();
        view.setCheckBoxChecked(isAllChecked());
    }

    /**
     * 修改某商品的数量
     */
    @Override
    public void changeCount(int postion,int count){
        // The total changes only if this item is checked.
        cartItems.get(postion).setCount(count);
        updateTotal();
    }

    private void updateTotal() {
        // Sums the counts of checked items only: checking items 0 and 2 gives 2+4=6, and none
        // checked gives 0.
        int account = 0;
        for(int i=0;i<cartItems.size();i++){
            CartItem cartItem = cartItems.get(i);
            if (cartItem.isChecked()){
                account += cartItem.getCount();
            }
        }
        view.showAccount(account);
    }

    private boolean isAllChecked(){
        if (cartItems.size() == 0){
            // An empty cart counts as not all checked, so removing the last item unticks the box.
            return false;
        }
        for(int i=0; i<cartItems.size();i++){
            CartItem cartItem = cartItems.get(i);
            if (!cartItem.isChecked()){
                return false;
            }
        }
        return true;
    }

    private void initRecyclerView() {
        LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
        layoutHelper.setMarginTop(UiUtils.dp2px(10));
        layoutHelper.setPaddingTop(UiUtils.dp2px(10));
        layoutHelper.setDividerHeight(UiUtils.dp2px(10));
        cartItems = new ArrayList<>();
        CartItem itema = new CartItem();
        itema.setChecked(false);
        itema.setCount(2);
        cartItems.add(itema);
        CartItem itemb = new CartItem();
        itemb.setChecked(false);
        itemb.setCount(4);
        cartItems.add(itemb);
        CartItem itemc = new CartItem();
        itemc.setChecked(false);
        itemc.setCount(4);
        cartItems.add(itemc);

        itemAdapter = new ShoppingCartOfflineOrderItemAdapter(cartItems,view.getHostActivity(), layoutHelper);
        selectedItems.add(itemAdapter);
        view.showItems(selectedItems);
    }

}
