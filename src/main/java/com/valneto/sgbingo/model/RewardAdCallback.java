package com.valneto.sgbingo.model;

import androidx.appcompat.app.AppCompatActivity;

import com.valneto.sgbingo.Paperless.PlayerTickets.TicketOption;

/**
 * What a screen hands CoinsManager: its activity, and the loading, error and result reports.
 */
public interface RewardAdCallback {
    AppCompatActivity getActivity();

    void onError(AppException exception);

    void onLoadingChanged(boolean loading);

    void onTicketsLoaded(TicketOption ticketOption);
}
