//  Stand-in for the runtime's StackUtils, which no registry serves; it
// walks the stack with java.lang.StackWalker.
package clr.runtime.reflection;

/**
 * Stack inspection for the runtime's support code.
 */
public class StackUtils
{
   private static final StackWalker   _walker = StackWalker.getInstance( StackWalker.Option.RETAIN_CLASS_REFERENCE );

   /**
    * Returns the class of a frame of the calling thread's stack: 0 is the
    * class whose method called getCallerClass, 1 that method's caller,
    * and so on.
    * 
    * @param depth frames to go up from the calling method
    * @return the class of that frame
    */
   public static Class getCallerClass( int depth )
   {
      // The first frame is this method's own.
      return _walker.walk( frames -> frames.skip( depth + 1 ).findFirst( ) ).get( ).getDeclaringClass( );
   }

   //   shadow constructor (not ever called)
   private StackUtils( ) { }

}  //  end class StackUtils
