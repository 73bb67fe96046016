package com.tencent.k12gy;

import androidx.databinding.BindingBuildInfo;

// This class is just a dummy to trigger the AndroidX annotation processor.
@BindingBuildInfo
public class DataBindingTriggerClass { }
