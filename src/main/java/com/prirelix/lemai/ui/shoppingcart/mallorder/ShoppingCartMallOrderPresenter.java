/*
 * Drives a paged, shop-grouped shopping cart screen: it loads cart pages from the user API, keeps
 * the shops and the invalid products in lists shared with the list adapters, and tracks which
 * shops and products are checked. Selection changes, deletions and quantity edits all end in
 * calculateTotal, which recomputes the count and price shown at the bottom. The first load builds
 * the two adapters once, and later pages only append to the shared shop list and notify.
 * submitOrder turns the checked shops and products into one goods entry and opens the order
 * confirmation screen. Every network or Rx subscription goes into one composite so dispose can
 * cancel them together.
 */
package com.prirelix.lemai.ui.shoppingcart.mallorder;

import android.support.v7.app.AlertDialog;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.prirelix.lemai.R;
import com.prirelix.lemai.adapter.delegateadapter.ShoppingCartMallOrderDisabledItemAdapter;
import com.prirelix.lemai.adapter.delegateadapter.ShoppingCartMallOrderItemAdapter;
import com.prirelix.lemai.rx.ErrorHandler;
import com.prirelix.lemai.data.entry.ShopCartGoodsEntry;
import com.prirelix.lemai.data.entry.ShopCartItemListEntry;
import com.prirelix.lemai.data.response.CartResponse;
import com.prirelix.lemai.network.ApiSubscriber;
import com.prirelix.lemai.network.BaseResponse;
import com.prirelix.lemai.network.api2.UserApi;
import com.prirelix.lemai.ui.payabout.mallorderconfirm.MallOrderConfirmActivity;
import com.prirelix.lemai.utils.Logger;
import com.prirelix.lemai.utils.PrefsUtils;
import com.prirelix.lemai.utils.SettingsManager;
import com.prirelix.lemai.utils.UiUtils;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ShoppingCartMallOrderPresenter implements ShoppingCartMallContract.ShoppingCartMallPresenter {

    /**
     * Sum of the count strings of checked products; submitOrder refuses to continue while it is 0.
     */
    private int totalQuantity;
    private double totalCoupon;
    private double totalPrice;
    private double totalDiscount;
    private String shopId;
    /**
     * Number of checked product rows, not units; shown next to the total price.
     */
    private int selectedCount;

    private final ShoppingCartMallContract.ShoppingCartMallView view;
    private final UserApi cartApi;
    private final io.reactivex.disposables.CompositeDisposable disposables;
    /**
     * The shop adapter followed by the invalid-product adapter, handed to the view on a full
     * reload.
     */
    private final List<DelegateAdapter.Adapter> adapters = new LinkedList<>();

    private final List<CartResponse.InvalidProductItem> disabledItems = new ArrayList<>();
    /**
     * Last page response; submitOrder reads the red packet fields from it, so it must be set by a
     * completed load before an order is built.
     */
    private CartResponse cartResponse;
    private final List<ShopCartItemListEntry> shopItems = new ArrayList<>();

    private ShoppingCartMallOrderItemAdapter shopAdapter;
    private ShoppingCartMallOrderDisabledItemAdapter disabledAdapter;

    /**
     * Zero-based page sent with the cart request; it only advances when a page comes back full.
     */
    private int pageIndex = 0;
    private boolean hasMore = true;

    /**
     * Guards against overlapping page requests; a request made while one is in flight is dropped.
     */
    private boolean loading = false;
    /**
     * Current page subscription, kept so a full reload can cancel it.
     */
    private io.reactivex.disposables.Disposable loadDisposable;

    /**
     * The view receives this presenter before the composite and API exist, so it should not call
     * back into the presenter from setPresenter.
     */
    public ShoppingCartMallOrderPresenter(ShoppingCartMallContract.ShoppingCartMallView view) {
        this.view = view;
        this.view.setPresenter(this);
        this.disposables = new io.reactivex.disposables.CompositeDisposable();
        this.cartApi = new UserApi();
    }

    @Override
    public void initView() {
        loadCartData(true);
    }

    @Override
    public void loadCartData(final boolean useCache) {
        if (useCache) {
            if (loadDisposable != null) {
                // CompositeDisposable.remove also disposes the pending request, so its callback
                // can no longer append stale data after the reset.
                disposables.remove(loadDisposable);
            }
            adapters.clear();
            pageIndex = 0;
            hasMore = true;
            // Clearing the flag here lets a reset always start, even while a paging request was
            // still running.
            loading = false;
            shopItems.clear();
            disabledItems.clear();
            totalPrice = 0.00;
            totalQuantity = 0;
            selectedCount = 0;
        }
        if (loading) {
            return;
        }
        // Set before the request so scroll-triggered calls made meanwhile return early; both
        // callbacks clear it again.
        loading = true;


        String token = PrefsUtils.getToken(UiUtils.getContext());
        String uid = PrefsUtils.getUid(UiUtils.getContext());
        addDisposable(loadDisposable = cartApi.getShopCartList(token, uid, pageIndex).subscribeWith(new ApiSubscriber() {
            @Override
            public void onNext(Object cartResponse) {
                onCartLoaded((CartResponse) cartResponse);
            }

            private void onCartLoaded(CartResponse cartResponse) {
                ShoppingCartMallOrderPresenter.this.cartResponse = cartResponse;
                loading = false;

                // The view's refresh is signalled before any checks, so it also runs on the
                // empty-response branches.
                view.refresh();
                if (cartResponse == null || (cartResponse.getCartItems() == null && cartResponse.getInvalidProducts() == null)) {
                    // Passes state 1 to the view when the response carries neither list at all, on
                    // reset or paging alike.
                    view.select(1);
                    return;
                }
                // Either list may still be null here; a missing one counts as empty.
                List<ShopCartItemListEntry> cartItems = cartResponse.getCartItems() != null
                        ? cartResponse.getCartItems() : new ArrayList<ShopCartItemListEntry>();
                List<CartResponse.InvalidProductItem> invalidProducts = cartResponse.getInvalidProducts() != null
                        ? cartResponse.getInvalidProducts() : new ArrayList<CartResponse.InvalidProductItem>();
                // An empty page only shows state 1 on a reset; an empty later page falls through,
                // keeps the list and ends paging below.
                if (cartItems.size() + invalidProducts.size() == 0) {
                    if (useCache) {
                        view.select(1);
                        return;
                    }
                }
                view.select(3);
                if (useCache) {
                    // Totals were zeroed by the reset, so this shows 0 selected and 0.0.
                    view.showTotal(selectedCount, totalPrice);
                } else {
                    // Before appending a page, every shop except the last is unchecked with its
                    // products, and the last shop's products are unchecked, which also recomputes
                    // the total.
                    setItemChecked(false, shopItems.size() - 1, false, -1);
                }

                for (int i = 0; i < cartItems.size(); i++) {
                    ShopCartItemListEntry prods = cartItems.get(i);
                    List<ShopCartItemListEntry.ProdListBean> prod_list = prods.getProdList();
                    // Shops whose product list is null or empty are dropped so every kept shop has
                    // at least one product row.
                    if (prod_list != null && !prod_list.isEmpty()) {
                        shopItems.add(prods);
                    }
                }

                if (useCache) {
                    // Adapters are built only on reset; the paging branch relies on this
                    // shopAdapter and only notifies it.
                    shopAdapter = new ShoppingCartMallOrderItemAdapter(shopItems, view.getHostActivity(), new LinearLayoutHelper());
                    adapters.add(shopAdapter);
                    // Invalid products are taken from the first page only; later pages add none.
                    disabledItems.addAll(invalidProducts);
                    disabledAdapter = new ShoppingCartMallOrderDisabledItemAdapter(disabledItems, view.getHostActivity(), new LinearLayoutHelper());
                    adapters.add(disabledAdapter);
                    view.showCartItems(adapters);
                } else {
                    shopAdapter.notifyDataSetChanged();
                }

                // A page of 10 or more shops is treated as full; for example 10 shops on page 0
                // move pageIndex to 1, while 7 set hasMore to false and stop paging. The raw count
                // is used, before empty shops are dropped.
                if (cartItems.size() >= 10) {
                    pageIndex = pageIndex + 1;
                } else {
                    hasMore = false;
                }
                view.onChanged(hasMore);
            }


            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Passes state 2 to the view and clears the loading flag so the user can retry.
                view.select(2);
                view.refresh();
                loading = false;
            }
        }));
    }


    @Override
    public void addDisposable(io.reactivex.disposables.Disposable disposable) {
        this.disposables.add(disposable);
    }

    @Override
    public void dispose() {
        // clear disposes every tracked subscription but leaves the composite usable for later
        // calls.
        this.disposables.clear();
    }

    @Override
    public void setItemChecked(boolean isChecked, int position, boolean isProChecked, int childPosition) {
        for (int j = 0; j < shopItems.size(); j++) {
            if (j != position) {
                shopItems.get(j).setChecked(false);
                List<ShopCartItemListEntry.ProdListBean> prods = shopItems.get(j).getProdList();
                for (int k = 0; k < prods.size(); k++) {
                    prods.get(k).setChecked(false);
                }
            }
        }
        view.getAdapter().notifyDataSetChanged();
        // position must index an existing shop; childPosition is only read on the product branch.
        ShopCartItemListEntry cartItem = shopItems.get(position);
        List<ShopCartItemListEntry.ProdListBean> prods = cartItem.getProdList();
        if (!isProChecked) {
            for (int i = 0; i < prods.size(); i++) {
                prods.get(i).setChecked(isChecked);
            }
            updateShopItem(cartItem, isChecked, position);
        } else {
            prods.get(childPosition).setChecked(isChecked);
            boolean isAll = isAllProductsChecked(prods);
            updateShopItem(cartItem, isAll, position);
        }
    }

    /**
     * Stores the shop's checked flag, redraws that row and recomputes the totals, in that order so
     * the footer matches the list.
     */
    private void updateShopItem(ShopCartItemListEntry bean, boolean isChecked, int position) {
        bean.setChecked(isChecked);
        view.getAdapter().notifyItemChanged(position);
        calculateTotal();
    }

    /**
     * A checked product with an empty count adds nothing to the quantity but is priced as 1 unit.
     * When its SKU has an id, the SKU price and freight are used, otherwise the product's own;
     * empty prices count as 0. For example price 12.50, freight 3.00 and count 2 add (12.50 +
     * 3.00) * 2 = 31.0.
     */
    private void calculateTotal() {

        totalQuantity = 0;
        selectedCount = 0;
        totalPrice = 0.00;
        for (int i = 0; i < shopItems.size(); i++) {
            List<ShopCartItemListEntry.ProdListBean> prod_list = shopItems.get(i).getProdList();
            for (int j = 0; j < prod_list.size(); j++) {
                if (prod_list.get(j).isChecked()) {
                    selectedCount++;
                    if (!TextUtils.isEmpty(prod_list.get(j).getCount())) {
                        // A count that is not an integer makes parseInt throw a
                        // NumberFormatException.
                        totalQuantity += Integer.parseInt(prod_list.get(j).getCount());
                    }
                    ShopCartItemListEntry.ProdListBean.SkuInfoBean skuInfoBean = prod_list.get(j).getSkuInfo();
                    int cont = TextUtils.isEmpty(prod_list.get(j).getCount()) ? 1 : Integer.parseInt(prod_list.get(j).getCount());
                    if (skuInfoBean != null && !TextUtils.isEmpty(skuInfoBean.getSkuId())) {
                        String price = TextUtils.isEmpty(skuInfoBean.getPrice()) ? "0.00" : skuInfoBean.getPrice();
                        String freight = TextUtils.isEmpty(skuInfoBean.getFreight()) ? "0.00" : skuInfoBean.getFreight();
                        totalPrice += (Double.parseDouble(price) + Double.parseDouble(freight)) * cont;
                    } else {
                        String price = TextUtils.isEmpty(prod_list.get(j).getPrice()) ? "0.00" : prod_list.get(j).getPrice();
                        String freight = TextUtils.isEmpty(prod_list.get(j).getFreight()) ? "0.00" : prod_list.get(j).getFreight();
                        totalPrice += (Double.parseDouble(price) + Double.parseDouble(freight)) * cont;
                    }
                }
            }
        }
        view.showTotal(selectedCount, totalPrice);
    }

    @Override
    public void submitOrder() {
        if (totalQuantity == 0) {
            UiUtils.showToastRes(R.string.shop_cart_tip);
            return;
        }
        view.showLoading();
        // Emits the live shop list once without completing, so the chain runs the mapping a single
        // time per submit.
        addDisposable(Flowable.create(new FlowableOnSubscribe<List<ShopCartItemListEntry>>() {
            @Override
            public void subscribe(FlowableEmitter<List<ShopCartItemListEntry>> emitter) {
                emitter.onNext(shopItems);
            }
        }, BackpressureStrategy.BUFFER).compose(new ErrorHandler<List<ShopCartItemListEntry>>()).map(new Function<List<ShopCartItemListEntry>, ShopCartGoodsEntry>() {

            @Override
            public ShopCartGoodsEntry apply(List<ShopCartItemListEntry> entries) {
                totalQuantity = 0;
                totalPrice = 0.00;
                totalDiscount = 0.00;
                totalCoupon = 0.00;
                selectedCount = 0;
                shopId = "";

                ShopCartGoodsEntry goodsEntry = new ShopCartGoodsEntry();
                List<ShopCartItemListEntry> cartItemListEntries = new ArrayList<>();
                for (int i = 0; i < entries.size(); i++) {
                    ShopCartItemListEntry entry = entries.get(i);
                    // A shop checked as a whole goes into the order as the same object with all
                    // its products.
                    if (entry.isChecked()) {
                        //添加购物车里面所有商品
                        //补充参数
                        shopId = entry.getShopId();
                        //add
                        cartItemListEntries.add(entry);
                        goodsEntry.setShopTotal(TextUtils.isEmpty(entry.getShopTotal()) ? "0.00" : entry.getShopTotal());
                        goodsEntry.setShopFee(TextUtils.isEmpty(entry.getShopFee()) ? "0.00" : entry.getShopFee());
                        goodsEntry.setShopDiscount(TextUtils.isEmpty(entry.getShopDiscount()) ? "0.00" : entry.getShopDiscount());
                        goodsEntry.setPayDiscount(TextUtils.isEmpty(entry.getShopDiscount()) ? "0.00" : entry.getShopDiscount());
                    } else {
                        // A partly selected shop is copied into a new entry holding only its
                        // checked products plus its market, pay-type and supplier fields; the
                        // cart's own entry is left untouched.
                        List<ShopCartItemListEntry.ProdListBean> prod_list = entry.getProdList();
                        //如果勾选了该店铺下某个商品
                        if (hasCheckedProduct(prod_list)) {
                            List<ShopCartItemListEntry.ProdListBean> listBeans = new ArrayList<>();
                            ShopCartItemListEntry cartItemListEntry = new ShopCartItemListEntry();
                            cartItemListEntry.setMkId(entry.getMkId());
                            cartItemListEntry.setMkName(entry.getMkName());
                            cartItemListEntry.setMkInfo(entry.getMkInfo());
                            // The order confirm screen and the pay dialog read the shop's pay methods and supplier.
                            cartItemListEntry.setPayTypeInfo(entry.getPayTypeInfo());
                            cartItemListEntry.setSupplierId(entry.getSupplierId());
                            for (int j = 0; j < prod_list.size(); j++) {
                                if (prod_list.get(j).isChecked()) {
                                    //add
                                    listBeans.add(prod_list.get(j));
                                }
                            }
                            cartItemListEntry.setProdList(listBeans);
                            //add
                            cartItemListEntries.add(cartItemListEntry);
                            //补充参数
                            shopId = entry.getShopId();
                            // The shop total, fee and discounts are overwritten by each qualifying
                            // shop, so when several shops are checked, the last one's values
                            // remain.
                            goodsEntry.setShopTotal(TextUtils.isEmpty(entry.getShopTotal()) ? "0.00" : entry.getShopTotal());
                            goodsEntry.setShopFee(TextUtils.isEmpty(entry.getShopFee()) ? "0.00" : entry.getShopFee());
                            goodsEntry.setShopDiscount(TextUtils.isEmpty(entry.getShopDiscount()) ? "0.00" : entry.getShopDiscount());
                            goodsEntry.setPayDiscount(TextUtils.isEmpty(entry.getShopDiscount()) ? "0.00" : entry.getShopDiscount());
                        }
                    }
                    //补充参数
                    goodsEntry.setShopList(cartItemListEntries);

                    List<ShopCartItemListEntry.ProdListBean> prod_list = entries.get(i).getProdList();
                    for (int j = 0; j < prod_list.size(); j++) {
                        if (prod_list.get(j).isChecked()) {
                            selectedCount++;
                            if (!TextUtils.isEmpty(prod_list.get(j).getCount())) {
                                totalQuantity += Integer.parseInt(prod_list.get(j).getCount());
                            }
                            ShopCartItemListEntry.ProdListBean.SkuInfoBean skuInfoBean = prod_list.get(j).getSkuInfo();
                            int cont = TextUtils.isEmpty(prod_list.get(j).getCount()) ? 1 : Integer.parseInt(prod_list.get(j).getCount());
                            if (skuInfoBean != null && !TextUtils.isEmpty(skuInfoBean.getSkuId())) {
                                String price = TextUtils.isEmpty(skuInfoBean.getPrice()) ? "0.00" : skuInfoBean.getPrice();
                                String freight = TextUtils.isEmpty(skuInfoBean.getFreight()) ? "0.00" : skuInfoBean.getFreight();
                                totalPrice += (Double.parseDouble(price) + Double.parseDouble(freight)) * cont;
                                // Postage is the freight times the unit count, summed over the
                                // checked products.
                                totalDiscount += Double.parseDouble(freight) * cont;
                            } else {
                                String price = TextUtils.isEmpty(prod_list.get(j).getPrice()) ? "0.00" : prod_list.get(j).getPrice();
                                String freight = TextUtils.isEmpty(prod_list.get(j).getFreight()) ? "0.00" : prod_list.get(j).getFreight();
                                totalPrice += (Double.parseDouble(price) + Double.parseDouble(freight)) * cont;
                                totalDiscount += Double.parseDouble(freight) * cont;
                            }
                            String coupon = TextUtils.isEmpty(prod_list.get(j).getCoupon()) ? "0.00" : prod_list.get(j).getCoupon();
                            // The coupon is added once per checked product, not multiplied by its
                            // count.
                            totalCoupon += Double.parseDouble(coupon);
                        }
                    }
                }
                //补充参数
                goodsEntry.setCount(String.valueOf(totalQuantity));
                goodsEntry.setRedPacketPrice(String.valueOf(totalCoupon));
                goodsEntry.setTotalPrice(String.valueOf(totalPrice));
                goodsEntry.setPostage(String.valueOf(totalDiscount));
                // Order type is "0" when no shop id was found or it is "0", and "2" otherwise.
                goodsEntry.setOrderType(TextUtils.isEmpty(shopId) || shopId.equals("0") ? "0" : "2");
                // The account's red packets, as the cart list brought them.
                goodsEntry.setRedPacketBalance(cartResponse.getRedPacketBalance());
                goodsEntry.setRedPacket(cartResponse.getRedPacket());
                goodsEntry.setMakerRedPacket(cartResponse.getMakerRedPacket());
                // The chosen shop id is stored in the settings manager for later reads.
                SettingsManager.getInstance().setShareText(shopId);
                Logger.logDebug(SettingsManager.getInstance().getShareText() + "....mkid");
                return goodsEntry;
            }
        }).subscribe(new Consumer<ShopCartGoodsEntry>() {
            @Override
            public void accept(ShopCartGoodsEntry bean) {
                view.hideLoading();
                // Opens the confirmation screen with the built entry and false as the third
                // argument.
                MallOrderConfirmActivity.start(view.getHostActivity(), bean, false);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // A failure in the mapping, such as a number that will not parse, lands here and
                // only hides the loading indicator.
                Logger.logError(throwable.getMessage(), throwable);
                view.hideLoading();
            }
        }));

    }

    @Override
    public void setAllChecked(boolean isChecked) {
        for (int i = 0; i < shopItems.size(); i++) {
            shopItems.get(i).setChecked(isChecked);
            List<ShopCartItemListEntry.ProdListBean> prods = shopItems.get(i).getProdList();
            for (int j = 0; j < prods.size(); j++) {
                prods.get(j).setChecked(isChecked);
            }
        }
        calculateTotal();
        view.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void showDeleteConfirm(final int position, final boolean isDeleteProduct, final int childPosition) {
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getHostActivity());
        if (isDeleteProduct) {
            builder.setMessage(R.string.sure_delete);
        } else {
            builder.setMessage(UiUtils.getFormattedString(R.string.sure_delete_shop_cart_tip, shopItems.get(position).getProdList().size()));
        }
        builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                view.showLoading();

                String token = PrefsUtils.getToken(UiUtils.getContext());
                String uid = PrefsUtils.getUid(UiUtils.getContext());

                String mkId = "";
                String proId = "";
                // Only one of mkId and proId is filled: the shop's id for a shop delete, the
                // product's id for a product delete.
                if (!isDeleteProduct) {
                    mkId = shopItems.get(position).getMkId();
                } else {
                    proId = shopItems.get(position).getProdList().get(childPosition).getProductId();
                }
                addDisposable(cartApi.deleteShopCartProduct(token, uid, mkId, proId).subscribeWith(new ApiSubscriber() {
                    @Override
                    public void onNext(Object baseResponse) {
                        onDeleted((BaseResponse) baseResponse);
                    }

                    private void onDeleted(BaseResponse baseResponse) {
                        view.hideLoading();
                        UiUtils.showToastRes(R.string.delete_success);
                        if (!isDeleteProduct) {
                            // Positions captured when the dialog was opened are reused here, so
                            // the list must not have shifted meanwhile.
                            shopItems.remove(position);
                            shopAdapter.notifyItemRemoved(position);
                            calculateTotal();
                        } else {
                            ShopCartItemListEntry cartItem = shopItems.get(position);
                            List<ShopCartItemListEntry.ProdListBean> prods = cartItem.getProdList();
                            // Removing the last product of a shop removes the shop row instead of
                            // leaving an empty shop.
                            if (prods.size() == 1) {
                                shopItems.remove(position);
                                shopAdapter.notifyItemRemoved(position);
                                calculateTotal();
                            } else {
                                prods.remove(childPosition);
                                // After removing one product, the shop's checkbox follows whether
                                // all remaining products are checked.
                                updateShopItem(cartItem, isAllProductsChecked(prods), position);
                            }

                        }
                        // With shops left, the select-all box mirrors whether every shop is
                        // checked; an emptied cart is fully reloaded to show the empty state.
                        if (shopItems.size() > 0) {
                            view.setCheckBox(isAllShopsChecked());
                        } else {
                            initView();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.hideLoading();
                    }
                }));
            }
        }).setNegativeButton(R.string.cancel, null).show();
    }

    @Override
    public void updateQuantity(int shopPosition, int childPosition, int quantity) {
        view.showLoading();
        String token = PrefsUtils.getToken(UiUtils.getContext());
        String uid = PrefsUtils.getUid(UiUtils.getContext());
        String proId = shopItems.get(shopPosition).getProdList().get(childPosition).getProductId();
        addDisposable(cartApi.updateCartProdCount(token, uid, quantity, proId).subscribeWith(new ApiSubscriber() {
            @Override
            public void onNext(Object baseResponse) {
                onQuantityUpdated((BaseResponse) baseResponse);
            }

            private void onQuantityUpdated(BaseResponse baseResponse) {
                view.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.hideLoading();
            }
        }));
        shopItems.get(shopPosition).getProdList().get(childPosition).setCount(String.valueOf(quantity));
        calculateTotal();
    }

    /**
     * An empty list counts as not all checked, so a shop with no products never shows as checked.
     */
    private boolean isAllProductsChecked(List<ShopCartItemListEntry.ProdListBean> productItemListEntries) {
        if (productItemListEntries.size() == 0) {
            return false;
        } else {
            for (int i = 0; i < productItemListEntries.size(); i++) {
                if (!productItemListEntries.get(i).isChecked()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * True as soon as one product is checked; an empty list gives false.
     */
    private boolean hasCheckedProduct(List<ShopCartItemListEntry.ProdListBean> productItemListEntries) {
        if (productItemListEntries.size() == 0) {
            return false;
        } else {
            for (int i = 0; i < productItemListEntries.size(); i++) {
                if (productItemListEntries.get(i).isChecked()) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Drives the select-all checkbox; an empty shop list gives false.
     */
    private boolean isAllShopsChecked() {
        if (shopItems.size() == 0) {
            return false;
        } else {
            for (int i = 0; i < shopItems.size(); i++) {
                if (!shopItems.get(i).isChecked()) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void clearInvalidGoods() {
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getHostActivity());
        builder.setTitle(R.string.dialog_tip);
        builder.setMessage("是否清空失效商品？");
        builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                view.showLoading();
                String token = PrefsUtils.getToken(UiUtils.getContext());
                String uid = PrefsUtils.getUid(UiUtils.getContext());
                addDisposable(cartApi.deleteInvalidProducts(token, uid).subscribeWith(new ApiSubscriber() {
                    @Override
                    public void onNext(Object baseResponse) {
                        onCleared((BaseResponse) baseResponse);
                    }

                    private void onCleared(BaseResponse baseResponse) {
                        UiUtils.showToast("已清空");
                        view.hideLoading();
                        disabledItems.clear();
                        // disabledAdapter was built by a reset load, so this relies on the cart
                        // having been loaded at least once.
                        disabledAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected boolean shouldToast(int errorCode, String desc) {
                        view.hideLoading();
                        return super.shouldToast(errorCode, desc);
                    }
                }));
            }
        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        }).show();
    }
}
