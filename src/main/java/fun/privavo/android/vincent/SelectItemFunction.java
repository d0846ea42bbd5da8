/*
 * Wraps GalleryViewModel.selectOrUnSelectItem as a Kotlin Function1 so the grid adapter can call
 * it with a boxed item index. The owner, name and signature members describe that target method
 * for Kotlin reflection.
 */
package fun.privavo.android.vincent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

final class SelectItemFunction extends FunctionReference implements Function1 {
  @Override
  public Object invoke(Object value) {
    // The argument must be a Number; anything else fails the cast.
    this.selectItem(((Number) value).intValue());
    return Unit.INSTANCE;
  }
  
  public final void selectItem(int index) {
    ((GalleryViewModel) this.receiver).selectOrUnSelectItem(index);
  }
  
  @Override
  public final KDeclarationContainer getOwner() {
    return Reflection.getOrCreateKotlinClass(GalleryViewModel.class);
  }
  
  @Override
  public final String getName() {
    return "selectOrUnSelectItem";
  }
  
  @Override
  public final String getSignature() {
    return "selectOrUnSelectItem(I)V";
  }

  /**
   * Arity 1, with the view model held as the receiver that selectItem calls.
   */
  SelectItemFunction(GalleryViewModel viewModel) {
    super(1, viewModel);
  }
}
