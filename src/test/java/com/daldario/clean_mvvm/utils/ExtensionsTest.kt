/*
 * Robolectric tests for the LiveData observer and ViewModel factory extensions, using a real
 * activity with a fragment committed synchronously.
 */
package com.daldario.clean_mvvm.utils

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.*
import androidx.lifecycle.*
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*

@RunWith(RobolectricTestRunner::class)
class ExtensionsTest {
    class Model(val handle: SavedStateHandle) : ViewModel()

    fun start() = Robolectric.buildActivity(AppCompatActivity::class.java)
    // JUnit builds these fields again for each test, so each test gets a fresh activity and
    // fragment.
    val activity = start().setup()
    val fragment = ListFragment().also { activity.get().supportFragmentManager.commitNow { add(it, null) } }

    @Test fun observersSkipOrPassNulls() {
        val data = MutableLiveData("a")
        var seen = ""
        data.safeObserve(fragment) { seen += it }
        data.safeObserveNullable(activity.get()) { seen += it }
        data.value = null
        // Both observers saw the initial "a", but only the nullable one received null.
        assertEquals("aanull", seen)
        activity.destroy()
        // Destroying the activity also destroys the fragment, so both lifecycle-bound observers
        // are removed.
        assertFalse(data.hasObservers())
    }

    @Test fun factoriesKeepTheLambdasModels() {
        val built = Model(SavedStateHandle())
        assertSame(built, fragment.viewModelFactory { built }.value)
        // Getting the same instance shows that the factory's model sits in the fragment's
        // ViewModelStore.
        assertSame(built, ViewModelProvider(fragment)[Model::class.java])
        activity.get().savedStateViewModelFactory { Model(it) }.value.handle["key"] = "value"
        val state = android.os.Bundle().also(activity::saveInstanceState)
        // A new activity restored from the saved bundle gets a handle that still holds the earlier
        // value.
        val again by start().setup(state).get().savedStateViewModelFactory { Model(it) }
        assertEquals("value", again.handle["key"])
    }
}
