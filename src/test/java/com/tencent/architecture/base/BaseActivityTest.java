/*
 * Starts the login page through Robolectric and checks what BaseActivity wired into the layout
 * binding: the page as lifecycle owner, the page's own view model, and both added binding
 * parameters set.
 */
package com.tencent.architecture.base;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.tencent.k12gy.databinding.ActivityLoginBinding;
import com.tencent.k12gy.module.login.LoginActivity;
import com.tencent.k12gy.module.login.LoginViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A page built on BaseActivity gets its layout's binding, its view model and its added binding parameters. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

  @Test
  public void pageGetsItsBindingAndViewModel() {
    LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    // The content view's first child is the inflated layout, and the data binding is looked up
    // from it.
    ActivityLoginBinding binding = DataBindingUtil.getBinding(((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0));
    assertSame(login, binding.getLifecycleOwner());
    // A new provider on the same activity returns its stored instance, so sameness proves the
    // binding got the page's own view model.
    assertSame(new ViewModelProvider(login).get(LoginViewModel.class), binding.getVm());
    assertNotNull(binding.getWebBridge());
    assertNotNull(binding.getCloseProxy());
  }
}
