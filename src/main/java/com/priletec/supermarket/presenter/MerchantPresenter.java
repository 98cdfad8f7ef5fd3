/*
 * Binds a FallbackContract.View2 view to a NoopRequest model and declares no request methods of
 * its own beyond what BasePresenter provides.
 */
package com.priletec.supermarket.presenter;

import com.priletec.supermarket.contract.FallbackContract;
import com.priletec.supermarket.model.NoopRequest;

import dkmvp.base.BasePresenter;

public class MerchantPresenter extends BasePresenter {
    private FallbackContract.Model model;
    private FallbackContract.View2 view;

    public MerchantPresenter(FallbackContract.View2 view){
        this.view=view;
        model=new NoopRequest();
    }


}
