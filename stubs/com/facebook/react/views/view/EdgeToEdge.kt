// Stand-in for React Native's edge-to-edge feature flag: a switch the host sets.
package com.facebook.react.views.view

@JvmField
var edgeToEdgeFeatureFlag = false

fun isEdgeToEdgeFeatureFlagOn(): Boolean = edgeToEdgeFeatureFlag
