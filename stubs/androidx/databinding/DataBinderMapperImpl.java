// Stands in for androidx.databinding.DataBinderMapperImpl, the class the data-binding compiler
// generates for each app (no Android Gradle plugin runs here). DataBindingUtil creates it by this
// name; it hands every layout lookup to the app's own mapper, com.lanvetro.app.DataBinderMapperImpl,
// which the merged mapper loads by its package name.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper("com.lanvetro.app");
  }
}
