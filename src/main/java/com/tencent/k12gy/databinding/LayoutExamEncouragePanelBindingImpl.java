/*
 * Keeps the exam encouragement panel in step with an ExamEncourageViewModel. Nine observables on
 * the view model (five booleans, three strings and one integer) are each registered as a local
 * field, and their values drive visibility and animation adapters on ConstraintLayouts and text on
 * three TextViews. Each observable owns one dirty bit from 0x1 to 0x100, a new vm sets 0x200 and
 * invalidateAll sets 0x400. executeBindings takes and clears these bits, re-reads only the
 * observables whose mask matches, then calls each view setter whose mask matches. The integer
 * addCreditType feeds two adapters, so its bit appears in both of their masks.
 */
package com.tencent.k12gy.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.tencent.k12gy.R;
import com.tencent.k12gy.module.video.bindingadapter.ConstraintLayoutBindingAdapter;

public class LayoutExamEncouragePanelBindingImpl extends LayoutExamEncouragePanelBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // These four views have ids but no expressions; slots 6 to 9 go straight to the base class
    // fields.
    sViewsWithIds.put(R.id.encourage_panel, 6);
    sViewsWithIds.put(R.id.credit_img, 7);
    sViewsWithIds.put(R.id.total_credit_img, 8);
    sViewsWithIds.put(R.id.total_anim_img, 9);
  }

  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public LayoutExamEncouragePanelBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 10 slots in all: 0 is the root, 1 to 5 are the views that take bound values, and 6 to 9 come
    // from sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private LayoutExamEncouragePanelBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // 9 local fields, one per observable read from vm; slot 1 is encourageLayout, 2 is tvTitle, 3
    // is tvCredit, 4 is totalLayout and 5 is tvExamTotalCredit.
    super(bindingComponent, root, 9
        , (android.widget.ImageView) bindings[7]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
        , (android.widget.ImageView) bindings[9]
        , (android.widget.ImageView) bindings[8]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[2]
        );
    // Only the views with bound values have their layout tags cleared; the id-only views keep
    // theirs.
    this.encourageLayout.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.totalLayout.setTag(null);
    this.tvCredit.setTag(null);
    this.tvExamTotalCredit.setTag(null);
    this.tvTitle.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Every mask in executeBindings contains 0x600 (vm plus invalidation), so this single bit
      // makes the first pass read all nine observables and set every view.
      mDirtyFlags = 0x400L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // 12 is the vm variable id; any other id returns false because this layout binds nothing else.
    if (12 == variableId) {
      setVm((com.tencent.k12gy.module.web.exam.ExamEncourageViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setVm(@Nullable com.tencent.k12gy.module.web.exam.ExamEncourageViewModel Vm) {
    this.mVm = Vm;
    synchronized(this) {
      // 0x200 is in every mask, so replacing the vm re-reads and re-registers all nine observables
      // in the next pass.
      mDirtyFlags |= 0x200L;
    }
    notifyPropertyChanged(12);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Each localFieldId matches the slot given to updateRegistration, and its handler ORs bit 1 <<
    // localFieldId; for example, slot 5 (addCreditType) sets 0x20.
    switch (localFieldId) {
      case 0 :
        return totalCreditNumAnimChanged((androidx.databinding.ObservableBoolean) object, fieldId);
      case 1 :
        return encourageLayoutVisibleChanged((androidx.databinding.ObservableBoolean) object, fieldId);
      case 2 :
        return panelVisibleChanged((androidx.databinding.ObservableBoolean) object, fieldId);
      case 3 :
        return totalViewVisibleChanged((androidx.databinding.ObservableBoolean) object, fieldId);
      case 4 :
        // The unchecked cast holds because slot 4 is only ever registered with
        // vm.getAddCreditNum().
        return addCreditNumChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 5 :
        return addCreditTypeChanged((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
      case 6 :
        return totalCreditAnimVisibleChanged((androidx.databinding.ObservableBoolean) object, fieldId);
      case 7 :
        return encourageNameChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 8 :
        return totalCreditNumChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
    }
    return false;
  }
  private boolean totalCreditNumAnimChanged(ObservableBoolean vmTotalCreditNumAnim, int fieldId) {
    // Only fieldId 0, a whole-value change, marks the binding dirty and returns true; every
    // handler below follows the same rule.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean encourageLayoutVisibleChanged(ObservableBoolean vmEncourageLayoutVisible,
      int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean panelVisibleChanged(ObservableBoolean vmPanelVisible, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean totalViewVisibleChanged(ObservableBoolean vmTotalViewVisible, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean addCreditNumChanged(ObservableField<java.lang.String> vmAddCreditNum,
      int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }
  private boolean addCreditTypeChanged(ObservableField<java.lang.Integer> vmAddCreditType,
      int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }
  private boolean totalCreditAnimVisibleChanged(ObservableBoolean vmTotalCreditAnimVisible,
      int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x40L;
      }
      return true;
    }
    return false;
  }
  private boolean encourageNameChanged(ObservableField<java.lang.String> vmEncourageName,
      int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x80L;
      }
      return true;
    }
    return false;
  }
  private boolean totalCreditNumChanged(ObservableField<java.lang.String> vmTotalCreditNum,
      int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x100L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Taking and clearing the bits under the lock means a change that arrives mid-pass is kept
      // for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    androidx.databinding.ObservableBoolean vmTotalCreditNumAnim = null;
    java.lang.String vmAddCreditNumGet = null;
    int addCreditType = 0;
    boolean vmTotalCreditAnimVisibleGet = false;
    androidx.databinding.ObservableField<java.lang.String> vmTotalCreditNum = null;
    boolean vmEncourageLayoutVisibleGet = false;
    com.tencent.k12gy.module.web.exam.ExamEncourageViewModel vm = mVm;
    androidx.databinding.ObservableField<java.lang.Integer> vmAddCreditType = null;
    java.lang.String vmTotalCreditNumGet = null;
    androidx.databinding.ObservableField<java.lang.String> vmAddCreditNum = null;
    boolean vmPanelVisibleGet = false;
    boolean vmTotalCreditNumAnimGet = false;
    java.lang.Integer vmAddCreditTypeGet = null;
    androidx.databinding.ObservableField<java.lang.String> vmEncourageName = null;
    boolean vmTotalViewVisibleGet = false;
    androidx.databinding.ObservableBoolean vmTotalCreditAnimVisible = null;
    androidx.databinding.ObservableBoolean vmEncourageLayoutVisible = null;
    androidx.databinding.ObservableBoolean vmPanelVisible = null;
    androidx.databinding.ObservableBoolean vmTotalViewVisible = null;
    java.lang.String vmEncourageNameGet = null;

    // 0x7ff is all eleven bits, so any pending bit leads into the reading section.
    if ((dirtyFlags & 0x7ffL) != 0) {


      // Each read block tests its own observable bit together with 0x600, so an unrelated change
      // skips the read and the value keeps its default.
      if ((dirtyFlags & 0x601L) != 0) {
        if (vm != null) {
          // read vm.totalCreditNumAnim
          vmTotalCreditNumAnim = vm.isTotalCreditNumAnim();
        }
        // Registration happens even for null, so the listener moves off an observable that
        // belonged to an earlier vm.
        updateRegistration(0, vmTotalCreditNumAnim);
        if (vmTotalCreditNumAnim != null) {
          // read vm.totalCreditNumAnim.get()
          vmTotalCreditNumAnimGet = vmTotalCreditNumAnim.get();
        }
      }
      if ((dirtyFlags & 0x622L) != 0) {
        if (vm != null) {
          // read vm.encourageLayoutVisible
          vmEncourageLayoutVisible = vm.isEncourageLayoutVisible();
        }
        updateRegistration(1, vmEncourageLayoutVisible);
        if (vmEncourageLayoutVisible != null) {
          // read vm.encourageLayoutVisible.get()
          vmEncourageLayoutVisibleGet = vmEncourageLayoutVisible.get();
        }
      }
      if ((dirtyFlags & 0x604L) != 0) {
        if (vm != null) {
          // read vm.panelVisible
          vmPanelVisible = vm.isPanelVisible();
        }
        updateRegistration(2, vmPanelVisible);
        if (vmPanelVisible != null) {
          // read vm.panelVisible.get()
          vmPanelVisibleGet = vmPanelVisible.get();
        }
      }
      if ((dirtyFlags & 0x608L) != 0) {
        if (vm != null) {
          // read vm.totalViewVisible
          vmTotalViewVisible = vm.isTotalViewVisible();
        }
        updateRegistration(3, vmTotalViewVisible);
        if (vmTotalViewVisible != null) {
          // read vm.totalViewVisible.get()
          vmTotalViewVisibleGet = vmTotalViewVisible.get();
        }
      }
      if ((dirtyFlags & 0x610L) != 0) {
        if (vm != null) {
          // read vm.addCreditNum
          vmAddCreditNum = vm.getAddCreditNum();
        }
        updateRegistration(4, vmAddCreditNum);
        if (vmAddCreditNum != null) {
          // read vm.addCreditNum.get()
          vmAddCreditNumGet = vmAddCreditNum.get();
        }
      }
      // 0x662 reads addCreditType when its own bit (0x20) changes, or when either adapter that
      // uses it will run (0x2 or 0x40). For example, dirty 0x2 gives 0x2 & 0x662 != 0, so
      // setCreditToastVisible gets the current type and not the default 0.
      if ((dirtyFlags & 0x662L) != 0) {
        if (vm != null) {
          // read vm.addCreditType
          vmAddCreditType = vm.getAddCreditType();
        }
        updateRegistration(5, vmAddCreditType);
        if (vmAddCreditType != null) {
          // read vm.addCreditType.get()
          vmAddCreditTypeGet = vmAddCreditType.get();
        }


        // read ViewDataBinding.safeUnbox(vm.addCreditType.get())
        addCreditType = ViewDataBinding.safeUnbox(vmAddCreditTypeGet);
      }
      // 0x660 includes 0x20 because setTotalCreditAnimVisible also depends on addCreditType.
      if ((dirtyFlags & 0x660L) != 0) {
        if (vm != null) {
          // read vm.totalCreditAnimVisible
          vmTotalCreditAnimVisible = vm.isTotalCreditAnimVisible();
        }
        updateRegistration(6, vmTotalCreditAnimVisible);
        if (vmTotalCreditAnimVisible != null) {
          // read vm.totalCreditAnimVisible.get()
          vmTotalCreditAnimVisibleGet = vmTotalCreditAnimVisible.get();
        }
      }
      if ((dirtyFlags & 0x680L) != 0) {
        if (vm != null) {
          // read vm.encourageName
          vmEncourageName = vm.getEncourageName();
        }
        updateRegistration(7, vmEncourageName);
        if (vmEncourageName != null) {
          // read vm.encourageName.get()
          vmEncourageNameGet = vmEncourageName.get();
        }
      }
      if ((dirtyFlags & 0x700L) != 0) {
        if (vm != null) {
          // read vm.totalCreditNum
          vmTotalCreditNum = vm.getTotalCreditNum();
        }
        updateRegistration(8, vmTotalCreditNum);
        if (vmTotalCreditNum != null) {
          // read vm.totalCreditNum.get()
          vmTotalCreditNumGet = vmTotalCreditNum.get();
        }
      }
    }
    if ((dirtyFlags & 0x622L) != 0) {

      // Runs when the layout's visibility flag or the credit type changes, together with vm
      // replacement or invalidation.
      ConstraintLayoutBindingAdapter.setCreditToastVisible(this.encourageLayout, vmEncourageLayoutVisibleGet, addCreditType);
    }
    if ((dirtyFlags & 0x604L) != 0) {

      // A null vm or a null flag leaves vmPanelVisibleGet false before it reaches the adapter.
      ConstraintLayoutBindingAdapter.setPanelVisible(this.mboundView0, vmPanelVisibleGet);
    }
    if ((dirtyFlags & 0x608L) != 0) {

      // Three adapters target totalLayout, each under its own mask; when several are due in one
      // pass, they run in this order.
      ConstraintLayoutBindingAdapter.setExamTotalViewVisible(this.totalLayout, vmTotalViewVisibleGet);
    }
    if ((dirtyFlags & 0x601L) != 0) {

      ConstraintLayoutBindingAdapter.setExamTotalNumAnim(this.totalLayout, vmTotalCreditNumAnimGet);
    }
    if ((dirtyFlags & 0x660L) != 0) {

      ConstraintLayoutBindingAdapter.setTotalCreditAnimVisible(this.totalLayout, vmTotalCreditAnimVisibleGet, addCreditType);
    }
    if ((dirtyFlags & 0x610L) != 0) {

      // vmAddCreditNumGet stays null when the vm or its field is missing, and is passed on
      // unchanged.
      TextViewBindingAdapter.setText(this.tvCredit, vmAddCreditNumGet);
    }
    if ((dirtyFlags & 0x700L) != 0) {

      // Runs only for a total change (0x100), a new vm or invalidation.
      TextViewBindingAdapter.setText(this.tvExamTotalCredit, vmTotalCreditNumGet);
    }
    if ((dirtyFlags & 0x680L) != 0) {

      // The title text follows vm.encourageName under bit 0x80.
      TextViewBindingAdapter.setText(this.tvTitle, vmEncourageNameGet);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): vm.totalCreditNumAnim
      flag 1 (0x2L): vm.encourageLayoutVisible
      flag 2 (0x4L): vm.panelVisible
      flag 3 (0x8L): vm.totalViewVisible
      flag 4 (0x10L): vm.addCreditNum
      flag 5 (0x20L): vm.addCreditType
      flag 6 (0x40L): vm.totalCreditAnimVisible
      flag 7 (0x80L): vm.encourageName
      flag 8 (0x100L): vm.totalCreditNum
      flag 9 (0x200L): vm
      flag 10 (0x400L): null
  flag mapping end*/
}
