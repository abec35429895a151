package com.vmware.utils;

import java.util.ArrayList;

/**
 * A list used as a stack, with the top as the last element.
 */
public class FolderNameStack<E> extends ArrayList<E>
{ 
     private static final long serialVersionUID = 7019307696986114401L;

     public int FolderNameStackSize()
     {
          return super.size();
     }
     
     public E getStackItem(int pos)
     {
     	return super.get(pos);
     }

     /**
      * Throws IndexOutOfBoundsException on an empty stack, and pop does the same.
      */
     public E StackTopItem()
     {
     	return super.get(super.size()-1);
     }
		 
	 public void ClearNameStack()
	 {
		this.clear();
	 }

     /**
      * Pops an element off the stack.
      * 
      * @return the last element.
      */
     public E pop() 
     {
        E e = super.get(super.size()-1);
    		super.remove(super.size()-1);
    		
        return e;
     }

     /**
      * Pushes an element onto the stack.
      * 
      * @param e the element to add
      */
     public void push(E e)
     {
        super.add(e);
     }  
}
