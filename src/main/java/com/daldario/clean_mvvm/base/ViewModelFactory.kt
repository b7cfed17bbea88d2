/*
 * Lets plain lambdas serve as ViewModelProvider factories, one of which also receives a
 * SavedStateHandle.
 */
package com.daldario.clean_mvvm.base

import androidx.lifecycle.*

class ViewModelFactory(private val init: () -> ViewModel) : ViewModelProvider.Factory {
    // The factory returns init() whatever class is requested, and cast throws ClassCastException
    // if the lambda builds another type.
    override fun <T : ViewModel> create(modelClass: Class<T>): T = modelClass.cast(init())
}

class SavedStateViewModelFactory(
    owner: androidx.savedstate.SavedStateRegistryOwner,
    defaultArgs: android.os.Bundle?,
    private val init: (SavedStateHandle) -> ViewModel
) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T =
        modelClass.cast(init(handle))
}
