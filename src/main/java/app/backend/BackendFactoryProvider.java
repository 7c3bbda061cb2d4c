/*
 * Builds one of two objects on demand from three stored providers, choosing by the integer id
 * fixed at construction. Each get call reads all three providers again, so nothing is cached here.
 */
package app.backend;

import android.content.Context;

import r8.m_2;

public final class BackendFactoryProvider implements t8.b_2 {
   public final int providerId;
   public final lc.a_2 contextProvider;
   public final lc.a_2 secondProvider;
   public final lc.a_2 thirdProvider;

   public BackendFactoryProvider(lc.a_2 contextProvider, m_2 secondProvider, m_2 thirdProvider, int providerId) {
      this.providerId = providerId;
      this.contextProvider = contextProvider;
      this.secondProvider = secondProvider;
      this.thirdProvider = thirdProvider;
   }

   public final Object get() {
      int id = this.providerId;
      lc.a_2 first = this.contextProvider;
      lc.a_2 second = this.secondProvider;
      lc.a_2 third = this.thirdProvider;
      // Id 0 makes a BackendConfig from a Context and two z8.a_2 values. Every other id, such as 1
      // or -3, makes an x8.m_2 from a Context, a String and an Integer.
      switch(id) {
      case 0:
         Context context = (Context)first.get();
         z8.a_2 wallClock = (z8.a_2)second.get();
         return new BackendConfig(context, wallClock, (z8.a_2)third.get());
      default:
         Context databaseContext = (Context)first.get();
         String databaseName = (String)second.get();
         return new x8.m_2(databaseContext, databaseName, (Integer)third.get());
      }
   }
}
