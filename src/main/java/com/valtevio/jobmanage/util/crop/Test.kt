/*
 * A scratch method prints a greeting, each element of a list mixing strings with an integer, and
 * the number 10, all through print without line breaks, then builds two String lambdas.
 */
package com.valtevio.jobmanage.util.crop

class Test {

    fun main(args: Array<String>) {
        print("hello kotlin")

        val list = listOf("张三","李四","王五",10)
        val iterator = list.iterator()
        while(iterator.hasNext()){
            print("listof= + " + iterator.next())
        }

        print(10)

        //在调用string函数时，input为string
        //意味着所有string的属性和函数都可以被调用
        //比如.length
        val stringLengthFunc: (String) -> Int = { input ->
            input.length
        }


        val nameStr: (String) -> String = { name -> name }
    }

}
