/*
 * Feeds each PagingData emission into the ticket adapter, tied to the fragment's view lifecycle so
 * submission stops when that view is destroyed.
 */
package jp.co.valvilio.nba.screen.purchase.singlegame

import androidx.paging.PagingData
import app.card.CardModel

/**
 * Submits paging data to an adapter
 */
internal class PagingDataSubmitter(
    private val adapter: SingleGameFragment.TicketAdapter,
    private val fragment: SingleGameFragment
) : (PagingData<CardModel>) -> Unit {
    override fun invoke(data: PagingData<CardModel>) {
        adapter.submitData(fragment.viewLifecycleOwner.lifecycle, data)
    }
}
