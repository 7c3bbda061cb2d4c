package app.executor;

import xd.w_2;

public interface ThreadDefaults {
   /**
    * Shared by every NamedThreadFactory; the constructor always assigns this value rather than
    * taking one.
    */
   w_2 threadPriorityHolder = new w_2(15);
}
