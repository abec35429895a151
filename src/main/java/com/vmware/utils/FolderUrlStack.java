package com.vmware.utils;

import java.util.ArrayList;

/**
 * A list used as a stack, with the top as the last element. The type parameter is named String, so
 * inside this class it hides java.lang.String.
 */
public class FolderUrlStack<String> extends ArrayList<String>
{ 

	private static final long serialVersionUID = 1L;




	public int FolderUrlStackSize()
     {
          int stacksize = super.size();
          return stacksize;
     }
     
     public String getStackItem(int pos)
     {
     	String e = super.get(pos);
     	return e;
     }

     /**
      * Throws IndexOutOfBoundsException on an empty stack, and pop does the same.
      */
     public String StackTopItem()
     {
     	String e = super.get(super.size()-1);
			return e;
     }
		 
	 public void ClearUrlStack()
	 {
		this.clear();
	 }

     /**
      * Pops an element off the stack.
      * 
      * @return the last element.
      */
     public String pop() 
     {
        String e = super.get(super.size()-1);
    		super.remove(super.size()-1);
    		
        return e;
     }

     /**
      * Pushes an element onto the stack.
      * 
      * @param e the element to add
      */
     public void push(String e)
     {
        super.add(e);
     }  
}
