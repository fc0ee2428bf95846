/*
 * Dagger map key that indexes ViewModel bindings by their class, so each @IntoMap binding becomes
 * one entry of a class-to-ViewModel map.
 */
package com.lanvaria.intelpark3867145.di.viewmodel

import androidx.lifecycle.ViewModel
import dagger.MapKey
import kotlin.reflect.KClass

@Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER)
@Retention(AnnotationRetention.RUNTIME)
@MapKey
annotation class ViewModelKey(val value: KClass<out ViewModel>)
