/*
 * Pairs a placeholder-contract view with a newly created default model when constructed, and keeps
 * both for the presenter's lifetime without making any request of its own.
 */
package com.priletec.supermarket.presenter;

import com.priletec.supermarket.contract.PlaceholderContract;
import com.priletec.supermarket.model.DefaultModel;

import dkmvp.base.BasePresenter;

public class AccountPresenter extends BasePresenter {
    private PlaceholderContract.View2 view;
    private PlaceholderContract.Model service;

    public AccountPresenter(PlaceholderContract.View2 view){
        this.view=view;
        service=new DefaultModel();
    }

}
