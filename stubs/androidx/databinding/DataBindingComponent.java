// Stands in for androidx.databinding.DataBindingComponent, the interface the data-binding compiler
// generates for each app (no Android Gradle plugin runs here). The app's binding adapters are all
// static, so it declares no getters; the bindings only pass it through.
package androidx.databinding;

public interface DataBindingComponent {
}
