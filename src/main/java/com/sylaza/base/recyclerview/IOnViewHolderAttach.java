package com.sylaza.base.recyclerview;

/**
 * Notified with the adapter position when a holder's view is attached to the window.
 */
public interface IOnViewHolderAttach {
    public void onAttachWindow(int adapterPosition);
}
